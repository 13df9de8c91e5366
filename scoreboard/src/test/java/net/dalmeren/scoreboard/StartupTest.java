/*
 * Checks the first start and reloads. The first start must write config.yml, the translations and
 * the default template, and a reload must read edited files and give online players their boards.
 * It also covers the language fallbacks: a translation file that fails its schema, a language with
 * no file, and an unreadable config.yml, each leaving the plugin running in English with the
 * default settings.
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartupTest {

    @Test
    void startupWritesTheFilesAndGivesOnlinePlayersTheirScoreboards() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // With no lines, run() only returns what startup printed.
            String out = server.run();
            assertTrue(out.contains("You are using the lite edition"), out);
            assertTrue(out.contains("Dependencies: "), out);
            assertTrue(out.contains("Finished startup procedure successfully"), out);
            assertFalse(out.contains("Exception"), out);
            // The written config carries the plugin version 1.0.0.
            assertTrue(StandInServer.read("plugins/Scoreboard/config.yml").contains("version: 1.0.0"));
            assertTrue(StandInServer.read("plugins/Scoreboard/translations/german.yml").contains("pluginPrefix"));
            assertTrue(StandInServer.read("plugins/Scoreboard/templates/default.json").contains("<player>"));

            // Files on disk are kept: a reload reads the changed ones and gives online players boards.
            StandInServer.write("plugins/Scoreboard/templates/default.json", "{\"title\":\"Mine\",\"isSidebarEnabled\":true,\"lines\":[\"<player>\"]}");
            // Steve joins while the old template is still in memory; only the reload picks up the
            // file edited above.
            server.run("join Steve", "wait 3");
            out = server.run("scoreboard reload", "wait 3", "show Steve");
            assertTrue(out.contains("The plugin was reloaded."), out);
            assertTrue(out.contains("[Steve] sidebar: Mine\n  | Steve\n"), out);
        }
    }

    @Test
    void aLanguageFileThatFailsItsSchemaFallsBackToEnglish() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.run();
            // Switches to German, which takes effect only after the reload.
            StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("language: english", "language: german"));
            String out = server.run("scoreboard reload", "scoreboard foo");
            // An unknown subcommand is answered with the German message.
            assertTrue(out.contains("Unbekannter Befehl"), out);

            // A german.yml whose messages key is a number fails the schema.
            StandInServer.write("plugins/Scoreboard/translations/german.yml", "messages: 3\n");
            out = server.run("scoreboard reload", "scoreboard foo");
            assertTrue(out.contains("The language: german is not a valid language template."), out);
            // After the failed language check, messages come out in English.
            assertTrue(out.contains("Unknown command. Use /scoreboard help."), out);

            // klingon has no translation file, so loading it reports a separate error.
            StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("language: german", "language: klingon"));
            out = server.run("scoreboard reload");
            assertTrue(out.contains("Could not load language: klingon"), out);

            // An invalid config.yml is replaced by the bundled one.
            StandInServer.write("plugins/Scoreboard/config.yml", "language: [english\n");
            // The unclosed bracket makes the YAML unreadable; Steve must still get a normal board
            // after the reload.
            out = server.run("scoreboard reload", "join Steve", "wait 3", "show Steve", "scoreboard foo");
            assertTrue(out.contains("Falling back to the default config.") && out.contains("  | Player: Steve\n"), out);
            assertTrue(out.contains("Unknown command. Use /scoreboard help."), out);
        }
    }
}
