// Stand-in for the PointsAPI plugin: the static getPoints this plugin calls, points kept in memory.
package me.BukkitPVP.PointsAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Command: points give <online player> <n> (negative takes), which fires PointsChangeEvent. */
public class PointsAPI extends JavaPlugin implements CommandExecutor {

    private static final Map<UUID, Integer> POINTS = new HashMap<>();

    @Override
    public void onEnable() {
        getCommand("points").setExecutor(this);
    }

    /** The player's points; 0 until some are given. */
    public static int getPoints(Player player) {
        return POINTS.getOrDefault(player.getUniqueId(), 0);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        int amount;
        try {
            if (args.length != 3 || !args[0].equalsIgnoreCase("give")) throw new NumberFormatException();
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage("Usage: /points give <player> <n>");
            return true;
        }
        Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            sender.sendMessage(args[1] + " is not online");
            return true;
        }
        int old = getPoints(player);
        POINTS.put(player.getUniqueId(), old + amount);
        Bukkit.getPluginManager().callEvent(new PointsChangeEvent(player));
        sender.sendMessage(player.getName() + " now has " + (old + amount) + " points");
        return true;
    }
}
