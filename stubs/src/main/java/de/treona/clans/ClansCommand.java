// Stand-in for the Clans plugin's command: create, join and set in the in-memory clans.
package de.treona.clans;

import de.treona.clans.common.Clan;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * clan create <name> <tag> [owner] | clan join <clan> <player> | clan set <clan> wins|losses|elo <n>.
 * Without an owner the sender, who must then be a player, owns the new clan.
 */
class ClansCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String sub = args.length > 0 ? args[0].toLowerCase() : "";
        if (sub.equals("create") && (args.length == 4 || args.length == 3 && sender instanceof Player)) {
            OfflinePlayer owner = args.length == 4 ? Bukkit.getOfflinePlayer(args[3]) : (Player) sender;
            if (Clans.byName(args[1]) != null) {
                sender.sendMessage("Clan " + args[1] + " already exists");
            } else if (Clans.clanOf(owner.getUniqueId()) != null) {
                sender.sendMessage(owner.getName() + " is already in a clan");
            } else {
                Clans.add(new Clan(args[1], args[2], owner.getUniqueId()));
                sender.sendMessage("Clan " + args[1] + " [" + args[2] + "] created, owner " + owner.getName());
            }
        } else if (sub.equals("join") && args.length == 3) {
            Clan clan = Clans.byName(args[1]);
            OfflinePlayer player = Bukkit.getOfflinePlayer(args[2]);
            if (clan == null) {
                sender.sendMessage("No clan " + args[1]);
            } else if (Clans.clanOf(player.getUniqueId()) != null) {
                sender.sendMessage(player.getName() + " is already in a clan");
            } else {
                clan.getMembers().add(player.getUniqueId());
                sender.sendMessage(player.getName() + " joined " + clan.getClanName());
            }
        } else if (sub.equals("set") && args.length == 4) {
            set(sender, args);
        } else {
            sender.sendMessage("Usage: /clan create <name> <tag> [owner] | join <clan> <player> | set <clan> wins|losses|elo <n>");
        }
        return true;
    }

    private void set(CommandSender sender, String[] args) {
        Clan clan = Clans.byName(args[1]);
        int value;
        try {
            value = Integer.parseInt(args[3]);
        } catch (NumberFormatException e) {
            sender.sendMessage("Not a whole number: " + args[3]);
            return;
        }
        if (clan == null) {
            sender.sendMessage("No clan " + args[1]);
            return;
        }
        switch (args[2].toLowerCase()) {
            case "wins": clan.setWins(value); break;
            case "losses": clan.setLosses(value); break;
            case "elo": clan.setElo(value); break;
            default:
                sender.sendMessage("Usage: /clan set <clan> wins|losses|elo <n>");
                return;
        }
        sender.sendMessage(clan.getClanName() + " " + args[2].toLowerCase() + " = " + value);
    }
}
