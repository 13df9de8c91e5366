/*
 * Drives the plugin's commands through a scripted server, feeding it command lines and checking
 * the text it prints back. Each test opens its own server in try-with-resources, so it is closed
 * at the end. Files written under plugins/Scoreboard between runs affect later commands, and
 * config edits take hold after "scoreboard reload".
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void scoreboardHelpPagesDependenciesAndUnknown() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.run("join Steve");
            // Before being opped, Steve lacks the permission and is refused help.
            String out = server.run("as Steve scoreboard help");
            assertTrue(out.contains("You do not have permission to do this."), out);
            out = server.run("op Steve", "as Steve scoreboard help", "as Steve scoreboard help 2", "scoreboard help 2");
            assertTrue(out.contains("[Steve] [Scoreboard] Help page 1/2 << [/scoreboard help 1] | >> [/scoreboard help 2]"), out);
            assertTrue(out.contains("[Steve] /scoreboard reload - Reloads the plugin. [/scoreboard reload]"), out);
            assertTrue(out.contains("[Steve] [Scoreboard] Help page 2/2 << [/scoreboard help 1] | >> [/scoreboard help 2]"), out);
            assertTrue(out.contains("\n[Scoreboard] Help page 2/2\n/stats"), out);
            // The three bad page arguments, 3, x and 0, must each print the missing-page message.
            out = server.run("scoreboard help 3", "scoreboard help x", "scoreboard help 0", "scoreboard", "scoreboard nothing", "scoreboard dependencies");
            assertEquals(3, StandInServer.count(out, "This help page does not exist."), out);
            assertTrue(out.contains("Use /scoreboard help for a list of commands."), out);
            assertTrue(out.contains("Unknown command. Use /scoreboard help."), out);
            assertTrue(out.contains("Dependencies: ") && out.contains("Vault") && out.contains("Lucky Perms"), out);
        }
    }

    @Test
    void templatesListInPagesOfFiveAndLoadByExactName() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.run();
            for (int i = 1; i <= 6; i++) {
                StandInServer.write("plugins/Scoreboard/templates/t" + i + ".json", "{\"title\":\"T" + i + "\",\"isSidebarEnabled\":true,\"lines\":[\"<player> " + i + "\"]}");
            }
            String out = server.run("template list 2");
            // Six written templates plus two already present make 8, so ceil(8 / 5.0) = 2 pages,
            // and page 2 holds indices 5 to 7, three entries.
            assertTrue(out.contains("Templates (8) page 2/2\n"), out);
            assertEquals(3, StandInServer.count(out, "\n- "), out);
            // Page 9 is capped at 2. For the opped player the arrows target pages 1 and 2, since
            // the targets are clamped to the page range.
            out = server.run("templates list 9", "join Steve", "op Steve", "as Steve template list 2");
            assertTrue(out.contains("Templates (8) page 2/2\n"), out);
            assertTrue(out.contains("[Steve] [Scoreboard] Templates (8) page 2/2 << [/template list 1] | >> [/template list 2]"), out);
            // Each of the three entries carries a click action that loads it.
            assertEquals(3, StandInServer.count(out, "[/template load "), out);

            // Names match case-sensitively, so T1 is not found while t1 loads; load with no name
            // prints the usage line.
            out = server.run("as Steve template load T1", "as Steve template load", "as Steve template load t1", "wait 3", "show Steve");
            assertTrue(out.contains("This template does not exist."), out);
            assertTrue(out.contains("Use /templates list [page] or /templates load <name>."), out);
            assertTrue(out.contains("The template t1 was loaded."), out);
            // The sidebar shows title T1 and its line with <player> replaced by Steve.
            assertTrue(out.contains("[Steve] sidebar: T1\n  | Steve 1\n"), out);

            // An empty or malformed template is not loaded, and the current one stays.
            StandInServer.write("plugins/Scoreboard/templates/empty.json", "");
            StandInServer.write("plugins/Scoreboard/templates/broken.json", "{\"title\":\"Broken\",\"lines\":[");
            // Both loads answer with the not-found message, hence the count of 2.
            out = server.run("as Steve template load empty", "as Steve template load broken", "wait 3", "show Steve");
            assertEquals(2, StandInServer.count(out, "This template does not exist."), out);
            assertTrue(out.contains("[Steve] sidebar: T1\n  | Steve 1\n") && !out.contains("Exception"), out);
        }
    }

    @Test
    void aDefaultTemplateOutsideTheTemplateFolderIsNotRead() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.run();
            StandInServer.write("plugins/Scoreboard/outside.json", "{\"title\":\"Outside\",\"isSidebarEnabled\":true,\"lines\":[\"x\"]}");
            // The default template is pointed at ../outside, outside the templates folder; after
            // reload Steve must still see the sidebar titled Scoreboard.
            StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("defaultTemplate: default", "defaultTemplate: ../outside"));
            String out = server.run("scoreboard reload", "join Steve", "wait 3", "show Steve");
            assertFalse(out.contains("Outside"), out);
            assertTrue(out.contains("[Steve] sidebar: Scoreboard\n  | Player: Steve\n"), out);
        }
    }

    @Test
    void placeholdersAndUpdatesPages() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String out = server.run("join Steve", "join Alex", "wait 3", "placeholders", "updates", "updates 9", "updates abc");
            assertTrue(out.contains("Placeholders: ") && out.contains("Default") && out.contains("Savage Factions"), out);
            assertTrue(out.contains("Total refreshes: 3 (page 1/2)\nOn join: 3 total"), out);
            assertTrue(out.contains("Total refreshes: 3 (page 2/2)\nOn leave: 0 total"), out);
            assertTrue(out.contains("abc is not a valid page."), out);
            out = server.run("as Steve placeholders", "as Steve updates");
            // Without op, Steve is refused both commands.
            assertEquals(2, StandInServer.count(out, "You do not have permission to do this."), out);
        }
    }

    @Test
    void joinAndLeaveMessagesComeFromTheConfig() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.run();
            StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("'&e<player> left the game.'", "'&cBye <player>'"));
            String out = server.run("scoreboard reload", "join Steve", "join Alex", "quit Steve");
            // Alex's join line reaches Steve, Alex and the console in turn.
            assertTrue(out.contains("[Steve] Alex joined the game.\n[Alex] Alex joined the game.\nAlex joined the game.\n"), out);
            // After reload the edited leave message, with Steve filled in, reaches Alex and the
            // console.
            assertTrue(out.contains("[Alex] Bye Steve\nBye Steve\n"), out);
        }
    }
}
