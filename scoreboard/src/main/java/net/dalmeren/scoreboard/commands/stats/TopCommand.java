/*
 * Sends a header message, then one ranked line per name the database returns, each with its kill
 * count. Unlike the stats command, this one checks permission before the database state.
 */
package net.dalmeren.scoreboard.commands.stats;

import java.util.List;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.message.MessageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TopCommand implements CommandExecutor {

    private final ScoreboardPluginPP plugin;

    public TopCommand(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(!commandSender.hasPermission("stats.top")){
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
            return true;
        }

        if(plugin.getDatabaseManager() == null || !plugin.getDatabaseManager().isDatabaseEnabled()){
            commandSender.sendMessage(MessageManager.getMessage("top.noDatabase"));
            return true;
        }

        commandSender.sendMessage(MessageManager.getMessage("top.topMessage"));

        // Names and kill counts come from two separate calls and are paired by index, so entry i
        // shows the i-th name with the i-th count.
        List<String> names = plugin.getDatabaseManager().getDatabase().getTop5Killer();
        List<Integer> kills = plugin.getDatabaseManager().getDatabase().getTop5Kills();

        // The loop length follows the names list, and place is i + 1, so the first entry reads
        // place 1.
        for(int i = 0; i < names.size(); i++) {
            commandSender.sendMessage(MessageManager.getMessage("top.topEntry").replaceAll("<place>", String.valueOf(i + 1))
                    .replaceAll("<player>", names.get(i))
                    .replaceAll("<kill>", String.valueOf(kills.get(i))));
        }

        return true;
    }
}
