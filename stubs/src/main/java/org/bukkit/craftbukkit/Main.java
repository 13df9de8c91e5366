// The stand-in CraftBukkit server (no registry serves CraftBukkit): it loads the plugins, ticks 20
// times a second and reads console lines. No Minecraft networking, worlds or rendering: console
// lines stand in for players and the proxy (see the README).
package org.bukkit.craftbukkit;

import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.spiget.SpigetStandIn;

/**
 * Creates the versioned CraftServer named by standin.version and installs it with
 * Bukkit.setServer, then loadPlugins builds and enables the plugins, and main runs a 50 ms loop
 * that drains queued console lines through line() before each scheduler tick. A daemon reader
 * thread fills the queue from standard input, sleeping on wait N so later lines arrive N ticks
 * late, and queues stop at end of input or on a read error. Console verbs fire the Bukkit join,
 * quit, damage and death events or print what a player sees; any other line runs as a command from
 * the console sender.
 */
public class Main {
    private static final Map<String, String> VERSIONS = new HashMap<>();

    static {
        String[] known = {"v1_8_R3", "1.8.8", "v1_9_R2", "1.9.4", "v1_10_R1", "1.10.2", "v1_11_R1", "1.11.2", "v1_12_R1", "1.12.2",
                "v1_13_R2", "1.13.2", "v1_14_R1", "1.14.4", "v1_15_R1", "1.15.2", "v1_16_R3", "1.16.5", "v1_17_R1", "1.17.1"};
        for (int i = 0; i < known.length; i += 2) {
            VERSIONS.put(known[i], known[i + 1]);
        }
    }

    private final String version;
    private final Server server;
    private HttpsServer spiget;

    /** The version is the setting standin.version (v1_8_R3 ... v1_17_R1, default v1_16_R3). */
    public Main(PrintStream out) throws ReflectiveOperationException {
        version = System.getProperty("standin.version", "v1_16_R3");
        server = (Server) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
                .getConstructor(String.class, PrintStream.class)
                .newInstance(VERSIONS.getOrDefault(version, "1.0") + "-R0.1-SNAPSHOT", out);
        Bukkit.setServer(server);
    }

    public Server getServer() {
        return server;
    }

    /**
     * Loads the stand-in plugins the setting standin.plugins names, then every jar in plugins/
     * and each path of the setting standin.extraPlugins (a jar or a classes folder), each after
     * the plugins it soft-depends on, and enables them.
     */
    public void loadPlugins() throws Exception {
        if (System.getProperty("standin.spiget.versions") != null) {
            spiget = SpigetStandIn.start(new File("."), Integer.getInteger("standin.spiget.port", 443), System.getProperty("standin.spiget.versions"),
                    new File(System.getProperty("standin.spiget.jar", "plugins/Scoreboard.jar")), System.getProperty("standin.spiget.redirect"));
        }
        List<JavaPlugin> loaded = new ArrayList<>();
        for (String name : System.getProperty("standin.plugins", "").split(",")) {
            if (!name.trim().isEmpty()) {
                try (InputStream stream = Main.class.getResourceAsStream("/standins/" + name.trim() + ".yml")) {
                    loaded.add(load(new PluginDescriptionFile(stream), Main.class.getClassLoader()));
                }
            }
        }
        List<File> files = new ArrayList<>();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            files.addAll(Arrays.asList(jars));
        }
        for (String path : System.getProperty("standin.extraPlugins", "").split(File.pathSeparator)) {
            if (!path.isEmpty()) {
                files.add(new File(path));
            }
        }
        List<JavaPlugin> pending = new ArrayList<>();
        for (File file : files) {
            PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), Main.class.getClassLoader());
            try (InputStream stream = loader.getResource("plugin.yml").openStream()) {
                pending.add(load(new PluginDescriptionFile(stream), loader));
            }
        }
        while (!pending.isEmpty()) {
            // Ordering reads only softdepend, unlike Bukkit, which also honours depend and
            // loadbefore: each round takes the first pending plugin none of whose soft
            // dependencies is still pending, and a cycle falls back to the first pending plugin.
            JavaPlugin next = pending.stream().filter(plugin -> pending.stream()
                    .noneMatch(other -> plugin.getDescription().getSoftDepend().contains(other.getName()))).findFirst().orElse(pending.get(0));
            pending.remove(next);
            loaded.add(next);
        }
        loaded.forEach(JavaPlugin::onLoad);
        loaded.forEach(server.getPluginManager()::enablePlugin);
    }

    private JavaPlugin load(PluginDescriptionFile description, ClassLoader loader) throws ReflectiveOperationException {
        server.getLogger().info("[" + description.getName() + "] Loading " + description.getName() + " v" + description.getVersion());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(server, description, loader);
        server.getPluginManager().addPlugin(plugin);
        description.getCommands().forEach((name, settings) -> {
            List<String> names = new ArrayList<>();
            names.add(name);
            if (settings.get("aliases") instanceof List) {
                ((List<?>) settings.get("aliases")).forEach(alias -> names.add(String.valueOf(alias)));
            }
            Object usage = settings.get("usage");
            PluginCommand command = new PluginCommand(name, usage == null ? null : String.valueOf(usage), plugin);
            // An earlier plugin keeps a name or alias that a later one also declares; unlike
            // Bukkit, no plugin-prefixed fallback label is registered.
            names.forEach(key -> server.getCommandMap().putIfAbsent(key.toLowerCase(), command));
        });
        return plugin;
    }

    /** Runs one console line; wait and stop are for the caller. */
    public void line(String line) throws IOException, ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        switch (words[0].toLowerCase()) {
            case "":
                return;
            case "join":
                if (server.getPlayer(words[1]) != null) {
                    server.print(words[1] + " is already online");
                    return;
                }
                Player joining = (Player) Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer")
                        .getConstructor(Server.class, String.class).newInstance(server, words[1]);
                ((StandInPlayer) joining).setWorld(server.getWorld(words.length > 2 ? words[2] : "world"));
                server.addPlayer(joining);
                PlayerJoinEvent join = new PlayerJoinEvent(joining, ChatColor.YELLOW + words[1] + " joined the game");
                server.getPluginManager().callEvent(join);
                if (join.getJoinMessage() != null) {
                    server.broadcastMessage(join.getJoinMessage());
                }
                return;
            case "bungee":
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(bytes);
                data.writeUTF("PlayerCount");
                data.writeUTF("ALL");
                data.writeInt(Integer.parseInt(words[1]));
                Player carrier = server.getOnlinePlayers().stream().findFirst().orElse(null);
                server.getMessenger().dispatchIncomingMessage(carrier, "BungeeCord", bytes.toByteArray());
                return;
            case "op":
                server.setOp(words[1]);
                server.print("Made " + words[1] + " a server operator");
                return;
            default:
        }
        if (!Arrays.asList("quit", "world", "as", "hit", "kill", "die", "show").contains(words[0].toLowerCase())) {
            server.dispatchCommand(server.getConsoleSender(), line.trim());
            return;
        }
        boolean attack = words[0].matches("(?i)hit|kill");
        StandInPlayer player = words.length > (attack ? 2 : 1) ? (StandInPlayer) server.getPlayer(words[attack ? 2 : 1]) : null;
        Player attacker = attack ? server.getPlayer(words[1]) : null;
        if (player == null || attack && attacker == null) {
            server.print("No such player online: " + line.trim());
            return;
        }
        switch (words[0].toLowerCase()) {
            case "quit":
                PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
                server.getPluginManager().callEvent(quit);
                server.removePlayer(player);
                if (quit.getQuitMessage() != null) {
                    server.broadcastMessage(quit.getQuitMessage());
                }
                break;
            case "world":
                player.setWorld(server.getWorld(words[2]));
                break;
            case "as":
                String commandLine = line.trim().split(" +", 3)[2];
                server.print(player.getName() + " issued server command: /" + commandLine.replaceFirst("^/", ""));
                server.dispatchCommand(player, commandLine);
                break;
            case "show":
                show(player);
                break;
            default:
                if (attack) {
                    server.getPluginManager().callEvent(new EntityDamageByEntityEvent(attacker, player));
                }
                if (!words[0].equalsIgnoreCase("hit")) {
                    player.setKiller(attacker);
                    PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + (attacker != null ? " was slain by " + attacker.getName() : " died"));
                    server.getPluginManager().callEvent(death);
                    if (death.getDeathMessage() != null) {
                        server.broadcastMessage(death.getDeathMessage());
                    }
                }
        }
    }

    /** What the player would see: the sidebar, the tab list with its header and footer, the action bar. */
    private void show(StandInPlayer player) {
        Scoreboard scoreboard = player.getScoreboard();
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        server.print("[" + player.getName() + "] sidebar: " + (sidebar == null ? "(none)" : ChatColor.stripColor(sidebar.getDisplayName())));
        if (sidebar != null) {
            sidebar.getScores().forEach(score -> server.print("  | " + ChatColor.stripColor(decorate(scoreboard, score.getEntry()))));
        }
        server.print("[" + player.getName() + "] tab list: " + ChatColor.stripColor(player.getHandle().getHeader()));
        // As the game client orders the tab list: by the entry's team name (none first), then by player name.
        server.getOnlinePlayers().stream().map(Player::getName)
                .sorted(Comparator.comparing((String name) -> teamName(scoreboard, name)).thenComparing(name -> name))
                .forEach(name -> server.print("  | " + ChatColor.stripColor(decorate(scoreboard, name))));
        server.print("[" + player.getName() + "] tab footer: " + ChatColor.stripColor(player.getHandle().getFooter()));
        server.print("[" + player.getName() + "] action bar: " + player.getActionBar());
    }

    private static String teamName(Scoreboard scoreboard, String entry) {
        Team team = scoreboard.getEntryTeam(entry);
        return team == null ? "" : team.getName();
    }

    private static String decorate(Scoreboard scoreboard, String entry) {
        Team team = scoreboard.getEntryTeam(entry);
        return team == null ? entry : team.getPrefix() + entry + team.getSuffix();
    }

    /** Stops the plugins in reverse order. */
    public void stop() {
        List<Plugin> plugins = Arrays.asList(server.getPluginManager().getPlugins());
        for (int i = plugins.size() - 1; i >= 0; i--) {
            server.getPluginManager().disablePlugin(plugins.get(i));
        }
        if (spiget != null) {
            spiget.stop(0);
        }
        server.shutdown();
    }

    /**
     * Console lines come from standard input and run on the main thread between ticks; "wait N"
     * holds the next line back for N ticks.
     */
    public static void main(String[] args) throws Exception {
        Main main = new Main(System.out);
        main.loadPlugins();
        main.getServer().print("Done! Type a line: join/quit/world/op/as/hit/kill/die/bungee/wait/show/stop, or a command.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] words = line.trim().split(" +");
                    if (words[0].equalsIgnoreCase("wait") && words.length > 1) {
                        Thread.sleep(50L * Long.parseLong(words[1]));
                    } else {
                        lines.put(line);
                    }
                }
                lines.put("stop");
            } catch (IOException | InterruptedException e) {
                lines.add("stop");
            }
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        long next = System.currentTimeMillis();
        while (main.getServer().isRunning()) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equalsIgnoreCase("stop")) {
                    main.getServer().shutdown();
                    break;
                }
                try {
                    main.line(line);
                } catch (RuntimeException | IOException | ReflectiveOperationException e) {
                    e.printStackTrace(System.out);
                }
            }
            main.getServer().getScheduler().tick();
            next += 50;
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        main.stop();
        main.getServer().print("Stopped.");
        System.exit(0);
    }
}
