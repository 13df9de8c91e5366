/*
 * Checks which events refresh boards and for how many players by rewriting trigger sections of
 * config.yml, reloading, and reading per-trigger counters printed by "updates" and "updates 2".
 * start applies its replacement pairs in order, so a later pair can match text that an earlier
 * pair produced, and the tests depend on that for chained trigger changes.
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RefreshTest {

    /** Starts with the given config.yml changes, then reloads so they are read. */
    private static StandInServer start(String... replacements) throws Exception {
        StandInServer server = new StandInServer();
        server.run();
        String config = StandInServer.read("plugins/Scoreboard/config.yml");
        // Arguments come in pairs, the old text at an even index and its replacement at the next
        // index; an odd count throws an out-of-bounds exception.
        for (int i = 0; i < replacements.length; i += 2) {
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        StandInServer.write("plugins/Scoreboard/config.yml", config);
        server.run("scoreboard reload", "wait 1");
        return server;
    }

    /**
     * Builds a trigger block with the two- and four-space indentation that the config uses; the
     * same text serves both as the search string and as the replacement.
     */
    private static String section(String type, boolean enabled, boolean wholeServer) {
        return "  " + type + ":\n    enabled: " + enabled + "\n    wholeServer: " + wholeServer;
    }

    @Test
    void eachTriggerRefreshesNobodyThePlayerOrTheWholeServer() throws Exception {
        // The pairs turn onJoin into player-only, onDeath into whole-server, and disable onKill.
        try (StandInServer server = start(section("onJoin", true, true), section("onJoin", true, false),
                section("onDeath", true, false), section("onDeath", true, true), section("onKill", true, false), section("onKill", false, false))) {
            String out = server.run("join Steve", "join Alex", "join Herobrine", "kill Steve Alex", "wait 3", "updates", "updates 2");
            // Three joins, each refreshing only the joiner, give 3; Alex's death refreshes all
            // three players, which gives 3; the disabled kill trigger gives 0.
            assertTrue(out.contains("On join: 3 total"), out);
            assertTrue(out.contains("On death: 3 total"), out);
            assertTrue(out.contains("On kill: 0 total"), out);
            // Steve's first template load is run before he is op; the counters below are read
            // after Herobrine leaves, with two players still online.
            out = server.run("quit Herobrine", "as Steve templates load default", "op Steve", "as Steve templates load default", "wait 3", "updates", "updates 2");
            assertTrue(out.contains("On leave: 3 total"), out);
            assertTrue(out.contains("On template change: 2 total"), out);
        }
    }

    @Test
    void theFixedTimerRefreshesEveryNTicks() throws Exception {
        // Sets the fixed timer interval from 100 to 10 ticks.
        try (StandInServer server = start("ticks: 100", "ticks: 10")) {
            String out = server.run("join Steve", "join Alex", "wait 25", "updates");
            // Two runs, each refreshing every player once per online player.
            assertTrue(out.contains("Fixed update: 8 total"), out);
        }
    }

    @Test
    void blacklistedWorldsAndWorldTypesAreNotRefreshed() throws Exception {
        // Blacklists the nether world type and the world named lobby; world_the_end is not covered
        // by either setting.
        try (StandInServer server = start("blacklistNether: false", "blacklistNether: true", "blacklistedWorlds: []", "blacklistedWorlds: [lobby]")) {
            String out = server.run("join Steve world_nether", "join Alex lobby", "join Herobrine world_the_end", "wait 3", "updates");
            // Only Herobrine's own join refreshes: the other two are in blacklisted worlds.
            assertTrue(out.contains("On join: 1 total"), out);
            // Steve moves out of the nether into world before Herobrine quits, and that quit
            // counts 2 refreshes.
            out = server.run("world Steve world", "quit Herobrine", "wait 3", "updates", "updates 2");
            assertTrue(out.contains("On leave: 2 total"), out);
        }
    }
}
