/*
 * Shows a paged report of scoreboard updates: a header with the total update count and the page
 * position, then one line per update type with its total and its counts over one, five and fifteen
 * minutes. The page number comes from the first argument. It is checked against a page count taken
 * from the logger's update log at five entries per page, then passed back to the logger to fetch
 * that page's per-type entries.
 */
package net.dalmeren.scoreboard.commands;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;

import net.dalmeren.scoreboard.io.message.MessageManager;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateLogger;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateManager;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateType;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UpdatesCommand implements CommandExecutor {

    private final ScoreboardUpdateManager updateManager;
    private final ScoreboardUpdateLogger scoreboardUpdateLogger;

    public UpdatesCommand(ScoreboardUpdateManager updateManager, ScoreboardUpdateLogger scoreboardUpdateLogger) {
        this.updateManager = updateManager;
        this.scoreboardUpdateLogger = scoreboardUpdateLogger;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Without the updates permission nothing else runs, not even the argument parsing.
        if(!commandSender.hasPermission("updates")){
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
            return true;
        }

        int site = 1;

        if(args.length != 0){
            try{
                // Any integer is accepted here, one below 1 reads as 1. A non-numeric argument is
                // echoed back in update.invalidSite and stops the command.
                site = Math.max(1, Integer.parseInt(args[0]));
            }
            catch(NumberFormatException e){
                // quoteReplacement puts the sender's text in literally, so a $ or backslash in it
                // is not read as a group reference.
                commandSender.sendMessage(MessageManager.getMessage("update.invalidSite")
                        .replaceAll("<site>", Matcher.quoteReplacement(args[0])));
                return true;
            }
        }

        // Five entries make one page, so 11 logged entries give ceil(2.2) = 3 pages.
        int sites = (int) Math.ceil(scoreboardUpdateLogger.getUpdatesAndCleanLog().size() / 5.0);

        // A page past the end is lowered to the last one, so page 7 of 3 shows page 3.
        if(sites < site)
            site = sites;

        String message = MessageManager.getMessage("update.totalUpdates").replaceAll("<totalUpdates>",
                String.valueOf(scoreboardUpdateLogger.getTotalUpdates())).replaceAll("<site>", String.valueOf(site)).replaceAll("<sites>", String.valueOf(sites));

        commandSender.sendMessage(message);

        LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLogger.ScoreboardUpdateLog> updates = scoreboardUpdateLogger.getUpdates(site);

        // Lines follow the iteration order of the returned LinkedHashMap, which is the order its
        // entries were inserted.
        updates.keySet().forEach(key -> {
            String typeMessage = MessageManager.getMessage("update.updateType");

            // The type name takes its color from the active setting of that type's reload entry,
            // and the RESET after it keeps that color off the rest of the line.
            typeMessage = typeMessage.replaceAll("<totalUpdates>", String.valueOf(updates.get(key).getTotalUpdates()))
                    .replaceAll("<type>", updateManager.getReloads().get(key).getActive().getChatColor() + key.getName() + ChatColor.RESET)
                    .replaceAll("<1min>", String.valueOf(updates.get(key).updates(ScoreboardUpdateLogger.UpdateInterval.ONE_MIN)))
                    .replaceAll("<5min>", String.valueOf(updates.get(key).updates(ScoreboardUpdateLogger.UpdateInterval.FIVE_MIN)))
                    .replaceAll("<15min>", String.valueOf(updates.get(key).updates(ScoreboardUpdateLogger.UpdateInterval.FIFTEEN_MIN)));

            commandSender.sendMessage(typeMessage);
        });

        return true;
    }
}
