/*
 * Counts kills and deaths in a MariaDB table and checks the stats, top and reset commands that
 * read and change them. start drops the mcUsers table, boots the server, enables the database keys
 * in config.yml with the given password, and reloads, so every test begins with no rows. The tests
 * check crediting to the last hitter, K/D formatting, the top-list order, resetting one player or
 * all, the permission messages, and what every command says when the database is not configured or
 * cannot connect.
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Against the MariaDB that .ci/run starts (stubs/mariadb.sh): database, user and password scoreboard. */
class StatsTest {

    /** A server whose config.yml has the database keys, with an empty stats table. */
    private static StandInServer start(String password) throws Exception {
        // Opens a connection to the local scoreboard database with user and password scoreboard.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/scoreboard", "scoreboard", "scoreboard");
             Statement statement = connection.createStatement()) {
            // Removes rows left by an earlier test; the plugin has to work with the table missing.
            statement.executeUpdate("DROP TABLE IF EXISTS mcUsers");
        }
        StandInServer server = new StandInServer();
        server.run();
        // The default config has the database keys commented out with '#'; each replace removes
        // the '#' and sets a value, and the password argument lets a test pass a wrong one.
        StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml")
                .replace("#databaseHost: localhost", "databaseHost: localhost").replace("#databaseName: minecraft", "databaseName: scoreboard")
                .replace("#databaseUserName: minecraft", "databaseUserName: scoreboard").replace("#databasePassword: password", "databasePassword: " + password));
        // The keys are read only after the reload.
        server.run("scoreboard reload", "wait 1");
        return server;
    }

    @Test
    void killsAndDeathsAreCountedAndCreditedToTheLastHitter() throws Exception {
        try (StandInServer server = start("scoreboard")) {
            // Traced: Steve kills Alex (1 kill, 1 death); Steve hits Alex and Alex dies (Steve 2,
            // Alex 2 deaths); Alex hits Steve and then Herobrine dies, which gives Herobrine a
            // death and gives Alex no kill. Names are looked up without regard to case.
            String out = server.run("join Steve", "join Alex", "join Herobrine", "quit Herobrine", "join Herobrine", "wait 3",
                    "kill Steve Alex", "hit Steve Alex", "die Alex", "hit Alex Steve", "die Herobrine", "wait 3",
                    "stats Steve", "stats ALEX", "stats herobrine", "top", "join Alice", "wait 3", "show Steve");
            // With zero deaths, the K/D is shown as ∞.
            assertTrue(out.contains("Stats of Steve: Kills 2, Deaths 0, K/D ∞"), out);
            assertTrue(out.contains("Stats of Alex: Kills 0, Deaths 2, K/D 0.0"), out);
            assertTrue(out.contains("Stats of Herobrine: Kills 0, Deaths 1, K/D 0.0"), out);
            // One row a player, however often it joined.
            assertEquals(3, StandInServer.count(out.substring(0, out.indexOf("Alice")), " kills\n"), out);
            // Steve's sidebar shows the same numbers as his stats.
            assertTrue(out.contains("  | Kills: 2\n  | Deaths: 0\n  | K/D: ∞\n"), out);
        }
    }

    @Test
    void statsRoundTopOrdersAndResetClearsOneOrAll() throws Exception {
        try (StandInServer server = start("scoreboard")) {
            String[] players = {"Ann", "Bob", "Cid", "Dan", "Eve", "Fay"};
            for (String player : players) {
                server.run("join " + player);
            }
            server.run("wait 2");
            // The player at index i kills Ann i times: Bob 1, Cid 2, Dan 3, Eve 4 and Fay 5, while
            // Ann dies 15 times.
            for (int i = 0; i < players.length; i++) {
                for (int kill = 0; kill < i; kill++) {
                    server.run("kill " + players[i] + " Ann");
                }
            }
            // Eve and Fay kill each other twice, which brings Eve to 6 kills, Fay to 7, and each
            // to 2 deaths.
            server.run("kill Eve Fay", "kill Eve Fay", "kill Fay Eve", "kill Fay Eve");
            // Fay is not op yet, the console "stats" names no player, and both lookups of Nobody
            // fail.
            String out = server.run("wait 3", "top", "stats Fay", "as Fay stats", "stats", "reset Nobody", "stats nobody");
            assertTrue(out.contains("Top killers:\n1. Fay - 7 kills\n2. Eve - 6 kills\n3. Dan - 3 kills\n4. Cid - 2 kills\n5. Bob - 1 kills\n"), out);
            // 7 kills over 2 deaths gives 3.5.
            assertTrue(out.contains("Stats of Fay: Kills 7, Deaths 2, K/D 3.5"), out);
            assertTrue(out.contains("[Fay] [Scoreboard] You do not have permission to do this."), out);
            assertTrue(out.contains("Only players can use this command."), out);
            assertEquals(2, StandInServer.count(out, "This player could not be found."), out);

            // Once op, Fay can see her own stats and reset them.
            out = server.run("op Fay", "as Fay stats", "stats Eve", "as Fay reset Fay", "wait 2", "stats Fay", "stats Eve");
            assertTrue(out.contains("[Fay] [Scoreboard] Your stats: Kills 7, Deaths 2, K/D 3.5"), out);
            // After a reset, 0 kills over 0 deaths also shows ∞.
            assertTrue(out.contains("The stats of Fay were reset.\n") && out.contains("Stats of Fay: Kills 0, Deaths 0, K/D ∞"), out);
            // Only Fay's were reset.
            assertEquals(2, StandInServer.count(out, "Stats of Eve: Kills 6, Deaths 2, K/D 3.0"), out);

            // Ann kills Cid twice and Cid kills Ann once, so Ann has 2 kills and 15 + 1 = 16
            // deaths.
            out = server.run("kill Ann Cid", "kill Ann Cid", "kill Cid Ann", "wait 2", "stats Ann", "reset @all", "wait 2", "top");
            // 2 kills and 16 deaths give 0.125, shown with two places.
            assertTrue(out.contains("Stats of Ann: Kills 2, Deaths 16, K/D 0.13"), out);
            assertTrue(out.contains("The stats of all players were reset."), out);
            // All six players now have 0 kills, yet the top list shows five rows.
            assertEquals(5, StandInServer.count(out, " - 0 kills\n"), out);
        }
    }

    @Test
    void withoutADatabaseTheCommandsSaySo() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // No database keys are set, so each command answers with its own "no database" text.
            String out = server.run("join Steve", "op Steve", "as Steve stats", "top", "reset Steve", "wait 3", "show Steve");
            assertTrue(out.contains("Database is not setup some features are disabled."), out);
            assertTrue(out.contains("No database is set up, so there are no stats."), out);
            assertTrue(out.contains("No database is set up, so there is no top list."), out);
            assertTrue(out.contains("No database is set up, so there are no stats to reset."), out);
            // The kills placeholder shows 0 without a database.
            assertTrue(out.contains("  | Kills: 0\n"), out);
        }
        // A wrong password makes the connection fail at reload.
        try (StandInServer server = start("wrong")) {
            // Steve's self-kill must not reach the database, and each command gives the same
            // answers as with no database.
            String out = server.run("scoreboard reload", "join Steve", "kill Steve Steve", "stats Steve", "top", "reset @all");
            assertTrue(out.contains("Could not initialize the database. Some features are disabled."), out);
            assertTrue(out.contains("no stats.\n") && out.contains("no top list.\n") && out.contains("no stats to reset.\n"), out);
        }
    }
}
