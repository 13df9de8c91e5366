// Stand-in for Bukkit's Server (no registry serves CraftBukkit): the state of one running stand-in
// server. Each version's org.bukkit.craftbukkit.<version>.CraftServer extends it, so the package
// of the running server's class names its version, as on CraftBukkit.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.StandInLogger;
import org.bukkit.craftbukkit.StandInOfflinePlayer;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final String bukkitVersion;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Messenger messenger = new Messenger();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    /** Online players in join order. */
    private final List<Player> players = new ArrayList<>();
    /** Every player who has played, by UUID: the last Player object of each. */
    private final Map<UUID, OfflinePlayer> offlinePlayers = new LinkedHashMap<>();
    private final ConsoleCommandSender console;
    private final Set<String> operators = new HashSet<>();
    private volatile boolean running = true;

    protected Server(String bukkitVersion, PrintStream out) {
        this.bukkitVersion = bukkitVersion;
        this.out = out;
        this.logger = new StandInLogger("", out);
        this.console = new org.bukkit.craftbukkit.ConsoleSender(this);
        for (String name : Arrays.asList("world", "world_nether", "world_the_end")) {
            getWorld(name);
        }
    }

    public PrintStream getOut() {
        return out;
    }

    public void print(String line) {
        synchronized (out) {
            out.println(line);
        }
    }

    public String getBukkitVersion() {
        return bukkitVersion;
    }

    /** The max-players default of a server's settings. */
    public int getMaxPlayers() {
        return 20;
    }

    public synchronized Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public synchronized void addPlayer(Player player) {
        players.add(player);
        offlinePlayers.put(player.getUniqueId(), player);
    }

    public synchronized void removePlayer(Player player) {
        players.remove(player);
    }

    /** An online player by exact name in any case, as Bukkit.getPlayerExact does. */
    public Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID uuid) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public synchronized OfflinePlayer getOfflinePlayer(UUID uuid) {
        OfflinePlayer known = offlinePlayers.get(uuid);
        return known != null ? known : new StandInOfflinePlayer(uuid, null);
    }

    /** Offline mode: the UUID is made from the name. */
    public OfflinePlayer getOfflinePlayer(String name) {
        UUID uuid = StandInPlayer.offlineUuid(name);
        OfflinePlayer known = getOfflinePlayer(uuid);
        return known.getName() != null ? known : new StandInOfflinePlayer(uuid, name);
    }

    public synchronized OfflinePlayer[] getOfflinePlayers() {
        return offlinePlayers.values().toArray(new OfflinePlayer[0]);
    }

    /** Worlds are made when first named. */
    public synchronized World getWorld(String name) {
        // Bukkit returns null for a world that is not loaded.
        return name == null ? null : worlds.computeIfAbsent(name, World::new);
    }

    public synchronized void setOp(String name) {
        operators.add(name.toLowerCase());
    }

    public synchronized boolean isOp(String name) {
        return operators.contains(name.toLowerCase());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public Map<String, PluginCommand> getCommandMap() {
        return commands;
    }

    public int broadcastMessage(String message) {
        // Every online player and the console get the message here, with no check of the
        // bukkit.broadcast.user permission that Bukkit applies to receivers.
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    /** Runs a command line as the sender: name or alias in any case, arguments split on spaces. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        // A command of a disabled plugin gets the unknown-command answer here, unlike Bukkit,
        // whose PluginCommand throws a CommandException for a disabled plugin.
        if (command == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
            return false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void shutdown() {
        // This only clears the running flag: no plugin is disabled and nothing stops, unlike
        // Bukkit's shutdown.
        running = false;
    }
}
