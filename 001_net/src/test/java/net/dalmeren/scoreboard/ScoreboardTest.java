package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScoreboardTest {

    private static final String LONG_LINE = "{\"title\":\"Long\",\"isSidebarEnabled\":true,\"lines\":[\"&a0123456789012345678901234567890123456789\",\"<player>\"]}";

    @Test
    void aJoiningPlayerGetsTheSidebarAndTheTabList() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String out = server.run("join Steve", "join Alex", "wait 3", "show Steve");
            assertTrue(out.contains("[Steve] sidebar: Scoreboard\n  | --------------\n  | Player: Steve\n  | Rank: No LuckPerms/Pex/GM\n"), out);
            assertTrue(out.contains("  | Online: 2/20\n"), out);
            assertTrue(out.contains("[Steve] tab list: Scoreboard - 2/20 online\n  | Alex\n  | Steve\n[Steve] tab footer: Welcome, Steve!"), out);
        }
    }

    @Test
    void aLongLineGoesOnInTheSuffixByTheVersionsLimit() throws Exception {
        try (StandInServer server = new StandInServer("standin.version=v1_12_R1")) {
            server.run();
            StandInServer.write("plugins/Scoreboard/templates/long.json", LONG_LINE);
            String out = server.run("templates load long", "join Steve", "wait 3", "show Steve");
            // 16 characters in the prefix, colour included, then the colour and 14 more in the suffix.
            assertTrue(out.contains("  | 0123456789012345678901234567\n"), out);
        }
        try (StandInServer server = new StandInServer()) {
            server.run();
            StandInServer.write("plugins/Scoreboard/templates/long.json", LONG_LINE);
            String out = server.run("templates load long", "join Steve", "wait 3", "show Steve");
            assertTrue(out.contains("  | 0123456789012345678901234567890123456789\n"), out);
        }
    }

    @Test
    void eachVersionRunsItsOwnClassesAndAnUnlistedOneTheActionBar() throws Exception {
        for (String version : new String[]{"v1_8_R3", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1", "v1_16_R3"}) {
            try (StandInServer server = new StandInServer("standin.version=" + version)) {
                String out = server.run("join Steve", "wait 3", "show Steve");
                assertTrue(out.contains("Detected version: " + version), out);
                assertTrue(out.contains("[Steve] sidebar: Scoreboard\n"), out);
                assertTrue(out.contains("  | Player: Steve\n"), out);
                assertTrue(out.contains("[Steve] tab list: Scoreboard - 1/20 online"), out);
            }
        }
        try (StandInServer server = new StandInServer("standin.version=v1_17_R1")) {
            String out = server.run("join Steve", "wait 40", "show Steve");
            assertTrue(out.contains("This version is unsupported!"), out);
            assertTrue(out.contains("  | Player: Steve\n"), out);
            assertTrue(out.contains("[Steve] (action bar) Scoreboard - 1/20 online\n[Steve] (action bar) Welcome, Steve!\n"), out);
            assertTrue(out.contains("[Steve] tab list: \n"), out);
        }
    }
}
