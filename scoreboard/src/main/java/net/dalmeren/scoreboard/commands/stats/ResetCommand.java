/*
 * Clears stored player stats in the database, either for every player or for one online player
 * named in the first argument. The checks run in this order: the reset.stats permission, a running
 * database, a non-empty argument list, then reset.all for the @all target. The database work runs
 * in an asynchronous Bukkit task, which also sends the confirmation once the clear returns.
 */
package net.dalmeren.scoreboard.commands.stats;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.message.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ResetCommand implements CommandExecutor {

    private final ScoreboardPluginPP plugin;

    public ResetCommand(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if(!commandSender.hasPermission("reset.stats")) {
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
            return true;
        }

        // With no database manager, or a database that could not start, there is nothing to
        // reset, so the sender is told and nothing else runs.
        if(plugin.getDatabaseManager() == null || !plugin.getDatabaseManager().isDatabaseEnabled()) {
            commandSender.sendMessage(MessageManager.getMessage("reset.noDatabase"));
            return true;
        }

        if(args.length == 0){
            commandSender.sendMessage(MessageManager.getMessage("reset.help"));
            return true;
        }

        // The @all target matches in any letter case, so "@ALL" also clears every player's stats.
        if(args[0].equalsIgnoreCase("@all")){
            if(!commandSender.hasPermission("reset.all")){
                commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
                return true;
            }

            // Running off the main server thread keeps the database call from stalling the server,
            // and the sender hears back only after the clear call returns.
            new BukkitRunnable() {
                @Override
                public void run() {
                    plugin.getDatabaseManager().getDatabase().clearAllPlayerStats();
                    commandSender.sendMessage(MessageManager.getMessage("reset.resetAllStats"));
                }
            }.runTaskAsynchronously(plugin);
        }
        else{
            // Only players who are online now are found here, so an offline player's stats can't
            // be reset by name.
            Player player = Bukkit.getPlayer(args[0]);

            if(player == null ){
                commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.PLAYER_NOT_FOUND));
                return true;
            }

            new BukkitRunnable() {
                @Override
                public void run() {
                    // The player's UUID string is turned into the database user id, which the
                    // clear call takes.
                    int userId = plugin.getDatabaseManager().getDatabase().getUserId(player.getUniqueId().toString());
                    plugin.getDatabaseManager().getDatabase().clearPlayerStats(userId);
                    commandSender.sendMessage(MessageManager.getMessage("reset.resetPlayerStats").replaceAll("<player>", player.getName()));
                }
            }.runTaskAsynchronously(plugin);
        }

        return true;
    }
}
