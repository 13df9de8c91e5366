/*
 * Reports a player's kills, deaths and kill/death ratio from the database, either for the sender
 * or for a player named in the arguments. onCommand first requires a running database. It then
 * sends the no-argument case to sendStats and any other case to sendOtherStats, and each of those
 * does its own permission check. Both build their reply the same way: getStats fills a map from
 * placeholders to values, and each placeholder in the configured message is replaced from it.
 */
package net.dalmeren.scoreboard.commands.stats;

import java.util.Arrays;
import java.util.HashMap;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.message.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor {

    private final ScoreboardPluginPP plugin;

    public StatsCommand(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // The database check runs before any permission check, so every sender sees
        // stats.noDatabase when it is off or not set up.
        if(plugin.getDatabaseManager() == null || !plugin.getDatabaseManager().isDatabaseEnabled()) {
            commandSender.sendMessage(MessageManager.getMessage("stats.noDatabase"));
            return true;
        }

        // With no arguments the sender asks for their own stats. That needs a player sender,
        // stats.self here and stats.ownStats in sendStats.
        if(args.length == 0){
            if(!commandSender.hasPermission("stats.self")){
                commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
                return true;
            }

            if(!(commandSender instanceof Player)) {
                commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.PLAYER_ONLY));
                return true;
            }

            sendStats(commandSender);
        }
        else {
            sendOtherStats(commandSender, args);
        }

        return true;
    }

    private void sendStats(CommandSender commandSender){
        if(!commandSender.hasPermission("stats.ownStats")){
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
            return;
        }

        Player player = (Player) commandSender;

        String message = MessageManager.getMessage("stats.ownStats");
        HashMap<String, String> stats = getStats(player);

        for(String key : stats.keySet()){
            message = message.replaceAll(key, stats.get(key));
        }

        commandSender.sendMessage(message);
    }

    private void sendOtherStats(CommandSender commandSender, String[] args){
        if(!commandSender.hasPermission("stats.other")){
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
            return;
        }

        // All arguments are joined with no separator, so "/stats Foo Bar" looks for a player named
        // FooBar.
        StringBuilder stringBuilder = new StringBuilder();

        for (String arg : args) {
            stringBuilder.append(arg);
        }

        // The name is matched in any letter case against each offline player the server knows. A
        // player whose name is null never matches, and findAny returns one match if there are
        // several.
        OfflinePlayer player = Arrays.stream(Bukkit.getOfflinePlayers()).filter(offlinePlayer -> stringBuilder.toString().equalsIgnoreCase(offlinePlayer.getName())).findAny().orElse(null);

        if(player == null) {
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.PLAYER_NOT_FOUND));
            return;
        }

        String message = MessageManager.getMessage("stats.playerStats");
        HashMap<String, String> stats = getStats(player);

        // Every occurrence of each placeholder in the message is replaced with that player's
        // value.
        for(String key : stats.keySet()){
            message = message.replaceAll(key, stats.get(key));
        }

        commandSender.sendMessage(message);
    }

    private HashMap<String, String> getStats(OfflinePlayer player){
        HashMap<String, String> stats = new HashMap<>();

        int userId = plugin.getDatabaseManager().getDatabase().getUserId(player.getUniqueId().toString());

        // Kills and deaths are read as doubles so the ratio below divides without integer
        // truncation, and they are cast back to int for display.
        double kills = plugin.getDatabaseManager().getDatabase().getKills(userId);
        double deaths = plugin.getDatabaseManager().getDatabase().getDeaths(userId);

        String kd;

        // Zero deaths shows ∞, even with zero kills. Otherwise the ratio is rounded to two places:
        // 7 kills and 3 deaths give 2.333..., 233.33 rounds to 233, shown as 2.33, while 10 and 4
        // give 2.5, printed without a trailing zero.
        if(deaths == 0){
            kd = "∞";
        }else {
            double kdRaw = kills / deaths;
            kd = String.valueOf(Math.round(kdRaw * 100.0) / 100.0);
        }

        // Offline players have no display name, so fall back to their account name
        Player onlinePlayer = player.getPlayer();
        stats.put("<player>", onlinePlayer != null ? onlinePlayer.getDisplayName() : player.getName());
        stats.put("<kills>", String.valueOf((int) kills));
        stats.put("<deaths>", String.valueOf((int) deaths));
        stats.put("<kd>", kd);

        return stats;
    }
}
