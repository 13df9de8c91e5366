package net.dalmeren.scoreboard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.bukkit.craftbukkit.Main;
import org.spiget.SpigetStandIn;

/**
 * The stand-in server with the plugin, in the tests' working folder. Settings are the server's
 * system properties; the tests drive its ticks. plugins/Scoreboard starts empty but for its libs.
 */
class StandInServer implements AutoCloseable {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Main main;
    private final Properties saved = (Properties) System.getProperties().clone();
    private int read;

    StandInServer(String... settings) throws Exception {
        File folder = new File("plugins/Scoreboard");
        File[] files = folder.listFiles((dir, name) -> !name.equals("libs"));
        for (File file : files == null ? new File[0] : files) {
            FileUtils.forceDelete(file);
        }
        SpigetStandIn.prepare(new File("."));
        for (String setting : settings) {
            System.setProperty(setting.split("=", 2)[0], setting.split("=", 2)[1]);
        }
        main = new Main(new PrintStream(output, true, "UTF-8"));
        main.loadPlugins();
    }

    /** Writes a file of the server's folder before the plugin is (re)enabled. */
    static void write(String path, String text) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** How often the part stands in the text. */
    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** Runs console lines ("wait N" runs N ticks) and returns what the server printed since the last call. */
    String run(String... lines) throws Exception {
        for (String line : lines) {
            String[] words = line.split(" ");
            if (words[0].equals("wait")) {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    main.getServer().getScheduler().tick();
                    main.getServer().getScheduler().awaitAsync();
                }
            } else {
                main.line(line);
            }
        }
        String all = new String(output.toByteArray(), StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    @Override
    public void close() {
        main.stop();
        System.setProperties(saved);
    }
}
