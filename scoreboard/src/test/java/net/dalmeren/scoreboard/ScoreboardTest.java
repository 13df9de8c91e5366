/*
 * Checks the boards that a joining player receives, the ram placeholders, how a long line is split
 * on an older server version, and which versions are detected. For an unlisted version it checks
 * the fallback to the action bar. Each test drives the server through console lines and asserts on
 * the printed text.
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ScoreboardTest {

    /**
     * A colour code followed by 40 digits, which is longer than a single 1.12 line can hold.
     */
    private static final String LONG_LINE = "{\"title\":\"Long\",\"isSidebarEnabled\":true,\"lines\":[\"&a0123456789012345678901234567890123456789\",\"<player>\"]}";

    @Test
    void aJoiningPlayerGetsTheSidebarAndTheTabList() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // The template is loaded before Steve's board is filled, which then finds no board.
            String out = server.run("join Steve", "templates load default", "wait 3");
            assertFalse(out.contains("Exception"), out);
            out = server.run("join Alex", "wait 3", "show Steve");
            // Without a permission plugin, the rank line shows the fallback text.
            assertTrue(out.contains("[Steve] sidebar: Scoreboard\n  | --------------\n  | Player: Steve\n  | Rank: No LuckPerms/Pex/GM\n"), out);
            assertTrue(out.contains("  | Online: 2/20\n"), out);
            assertTrue(out.contains("[Steve] tab list: Scoreboard - 2/20 online\n  | Alex\n  | Steve\n[Steve] tab footer: Welcome, Steve!"), out);

            // <ramUsage> is the used share of the allocated heap, in percent.
            StandInServer.write("plugins/Scoreboard/templates/ram.json", "{\"title\":\"Ram\",\"isSidebarEnabled\":true,\"lines\":[\"<ramUsage> <freeRam> <allocatedRam>\"]}");
            // Steve is made op before he loads the template, because template loading is checked
            // against permissions.
            out = server.run("op Steve", "as Steve templates load ram", "wait 3", "show Steve");
            // Group 1 is the percentage, and groups 2 and 3 are the free and allocated amounts,
            // which may contain grouping separators.
            Matcher ram = Pattern.compile("\\| ([\\d.]+) ([\\d,.]+) ([\\d,.]+)\n").matcher(out);
            assertTrue(ram.find(), out);
            // Stripping every non-digit turns a value such as "1,024" into 1024; the share stays
            // right only because both values are printed in the same format.
            double free = Double.parseDouble(ram.group(2).replaceAll("\\D", "")), allocated = Double.parseDouble(ram.group(3).replaceAll("\\D", ""));
            // For example, allocated 1000 and free 250 give (1000 - 250) / 1000 × 100 = 75.0, with
            // a tolerance of 0.01.
            assertEquals((allocated - free) / allocated * 100, Double.parseDouble(ram.group(1)), 0.01, out);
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
        // Without a version setting, the whole 40-digit line is kept.
        try (StandInServer server = new StandInServer()) {
            server.run();
            StandInServer.write("plugins/Scoreboard/templates/long.json", LONG_LINE);
            String out = server.run("templates load long", "join Steve", "wait 3", "show Steve");
            assertTrue(out.contains("  | 0123456789012345678901234567890123456789\n"), out);
        }
    }

    @Test
    void eachVersionRunsItsOwnClassesAndAnUnlistedOneTheActionBar() throws Exception {
        // Each supported version from 1.8 to 1.16 must be detected and render the same boards.
        for (String version : new String[]{"v1_8_R3", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1", "v1_16_R3"}) {
            try (StandInServer server = new StandInServer("standin.version=" + version)) {
                server.run();
                // Quotes and backslashes in the header are text of the JSON component.
                StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("&b&lScoreboard &7-", "\"Scoreboard\" \\"));
                String out = server.run("scoreboard reload", "join Steve", "wait 3", "show Steve");
                assertTrue(out.contains("Detected version: " + version), out);
                assertTrue(out.contains("[Steve] sidebar: Scoreboard\n"), out);
                assertTrue(out.contains("  | Player: Steve\n"), out);
                assertTrue(out.contains("[Steve] tab list: \"Scoreboard\" \\ 1/20 online"), out);
            }
        }
        // 1.17 is outside the supported list; 40 ticks are waited so that the action bar messages
        // appear.
        try (StandInServer server = new StandInServer("standin.version=v1_17_R1")) {
            String out = server.run("join Steve", "wait 40", "show Steve");
            assertTrue(out.contains("This version is unsupported!"), out);
            assertTrue(out.contains("  | Player: Steve\n"), out);
            // Both the header and the footer are sent to the action bar, one after the other.
            assertTrue(out.contains("[Steve] (action bar) Scoreboard - 1/20 online\n[Steve] (action bar) Welcome, Steve!\n"), out);
            // The tab list header stays empty on this version.
            assertTrue(out.contains("[Steve] tab list: \n"), out);
        }
    }
}
