/*
 * Checks the update check and the download against the Spiget API as configured by the
 * standin.spiget settings: the list of versions offered, the jar served, and the redirect address.
 * sbUpdate compares the latest version with 1.0.0 part by part, and it reports unreadable answers
 * as a failed check. Ops get the notice when they join, and the console gets it too. The download
 * must replace plugins/Scoreboard.jar only when a newer version exists and only when the redirect
 * uses https.
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Against the Spiget stand-in; the plugin's version is 1.0.0. */
class UpdateTest {

    @Test
    void sbUpdateAndTheNoticesCompareTheLatestVersionPartByPart() throws Exception {
        // Of the two listed versions, the first one, 1.2.0, is the version that gets reported.
        try (StandInServer server = new StandInServer("standin.spiget.versions=1.2.0,1.1.0")) {
            // Steve is made op before he joins, so only he gets the notice; Alex is refused, and
            // "foo" is an unknown subcommand.
            String out = server.run("op Steve", "join Steve", "join Alex", "wait 2", "sbUpdate", "as Alex sbUpdate", "sbUpdate foo");
            assertTrue(out.contains("An update is available! [1.2.0]"), out);
            assertTrue(out.contains("[Steve] [Scoreboard] A newer version is available: 1.2.0."), out);
            assertFalse(out.contains("[Alex] [Scoreboard] A newer"), out);
            assertTrue(out.contains("\n[Scoreboard] A newer version is available: 1.2.0. Use /sbUpdate download."), out);
            assertTrue(out.contains("[Alex] [Scoreboard] You do not have permission to do this."), out);
            assertTrue(out.contains("Unknown command. Use /scoreboard help."), out);
        }
        try (StandInServer server = new StandInServer("standin.spiget.versions=1.0.0.1")) {
            String out = server.run("sbUpdate");
            assertTrue(out.contains("A newer version is available: 1.0.0.1."), out);
        }
        // An equal version and an older one both count as up to date.
        for (String latest : new String[]{"1.0.0", "0.9.5"}) {
            try (StandInServer server = new StandInServer("standin.spiget.versions=" + latest)) {
                String out = server.run("op Steve", "join Steve", "wait 2", "sbUpdate");
                assertTrue(out.contains("The plugin is up to date (1.0.0)."), out);
                assertFalse(out.contains("newer") || out.contains("An update is available"), out);
            }
        }
        // A JSON answer without a version name, a part that is not a number, and no versions
        // setting at all each make the check fail.
        for (String answer : new String[]{"[{\"id\":1}]", "1.0.1-SNAPSHOT", null}) {
            try (StandInServer server = answer == null ? new StandInServer() : new StandInServer("standin.spiget.versions=" + answer)) {
                String out = server.run("sbUpdate");
                assertTrue(out.contains("Could not check for updates."), out);
                assertFalse(out.contains("An update is available"), out);
            }
        }
    }

    @Test
    void downloadReplacesThePluginJarOverHttpsOnly() throws Exception {
        // The plugin's compiled classes are packed into plugins/Scoreboard.jar.
        Path classes = Paths.get(System.getProperty("standin.extraPlugins"));
        File jar = new File("plugins/Scoreboard.jar");
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Entry names always use '/', whatever separator the system uses.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(file));
            }
        }
        byte[] served = Files.readAllBytes(jar.toPath());
        // served.jar holds the same bytes as the current jar and is what the download returns.
        Files.write(Paths.get("served.jar"), served);
        try {
            for (String[] settings : List.of(new String[]{"1.0.0", "https"}, new String[]{"1.2.0", "http"}, new String[]{"1.2.0", "https"})) {
                // Resetting the timestamp to 0 means a later timestamp above 0 shows the jar was
                // rewritten.
                jar.setLastModified(0);
                String redirect = settings[1] + "://api.spiget.org/files/served.jar";
                try (StandInServer server = new StandInServer("standin.extraPlugins=", "standin.spiget.jar=served.jar",
                        "standin.spiget.versions=" + settings[0], "standin.spiget.redirect=" + redirect)) {
                    String out = server.run("sbUpdate download");
                    if (settings[0].equals("1.0.0")) {
                        // With no newer version nothing is downloaded, and the jar keeps timestamp
                        // 0.
                        assertTrue(out.contains("The plugin is up to date (1.0.0).") && !out.contains("Downloading"), out);
                        assertEquals(0, jar.lastModified());
                    } else if (settings[1].equals("http")) {
                        // The http redirect is refused and the jar is left untouched.
                        assertTrue(out.contains("Downloading the update...\n[Scoreboard] The update could not be downloaded."), out);
                        assertEquals(0, jar.lastModified());
                    } else {
                        assertTrue(out.contains("Downloading the update...\n[Scoreboard] The update was downloaded."), out);
                        assertTrue(jar.lastModified() > 0);
                        // After the https download the timestamp has changed and the jar holds
                        // exactly the served bytes.
                        assertArrayEquals(served, Files.readAllBytes(jar.toPath()));
                    }
                }
            }
        } finally {
            // The jar is deleted even when an assertion fails, so it cannot affect other tests.
            Files.delete(jar.toPath());
        }
    }
}
