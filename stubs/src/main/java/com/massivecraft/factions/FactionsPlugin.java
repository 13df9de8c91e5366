// Stand-in for the Factions plugin: command "f" creates, joins and sets the in-memory factions.
package com.massivecraft.factions;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/** f create <tag> <player> | f join <tag> <player> | f set <tag> kills|power|description <value>. */
public class FactionsPlugin extends JavaPlugin implements CommandExecutor {

    @Override
    public void onEnable() {
        getCommand("f").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Factions factions = Factions.getInstance();
        String sub = args.length > 0 ? args[0].toLowerCase() : "";
        Faction faction = args.length > 1 ? factions.byTag(args[1]) : null;
        // Unlike Factions, where create and join act on the sending player and join needs an
        // invitation or an open faction, both subcommands here name any player by name and join
        // needs no invitation.
        if ((sub.equals("create") || sub.equals("join")) && args.length == 3) {
            if (sub.equals("create") && faction != null) {
                sender.sendMessage("Faction " + args[1] + " already exists");
                return true;
            }
            if (sub.equals("join") && faction == null) {
                sender.sendMessage("No faction " + args[1]);
                return true;
            }
            if (faction == null) faction = factions.create(args[1]);
            OfflinePlayer player = Bukkit.getOfflinePlayer(args[2]);
            factions.join(faction, player.getUniqueId());
            sender.sendMessage(player.getName() + " is now in " + faction.getTag());
        } else if (sub.equals("set") && args.length >= 4) {
            if (faction == null) {
                sender.sendMessage("No faction " + args[1]);
            } else {
                set(sender, faction, args[2].toLowerCase(), String.join(" ", Arrays.copyOfRange(args, 3, args.length)));
            }
        } else {
            sender.sendMessage("Usage: /f create <tag> <player> | join <tag> <player> | set <tag> kills|power|description <value>");
        }
        return true;
    }

    private void set(CommandSender sender, Faction faction, String field, String value) {
        try {
            switch (field) {
                case "kills": faction.setKills(Integer.parseInt(value)); break;
                case "power": faction.setPower(Double.parseDouble(value)); break;
                case "description": faction.setDescription(value); break;
                default:
                    sender.sendMessage("Usage: /f set <tag> kills|power|description <value>");
                    return;
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("Not a number: " + value);
            return;
        }
        sender.sendMessage(faction.getTag() + " " + field + " = " + value);
    }
}
