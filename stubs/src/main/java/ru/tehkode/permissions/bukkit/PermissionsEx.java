// Stand-in for the PermissionsEx plugin: the static members this plugin calls, and command "pex".
package ru.tehkode.permissions.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.events.PermissionEntityEvent;

/** pex group <name> create | pex user <player> group set <group> (fires PermissionEntityEvent). */
public class PermissionsEx extends JavaPlugin implements CommandExecutor {

    /** Made anew on each enable, as one server's groups are not another's. */
    private static PermissionManager manager;

    @Override
    public void onEnable() {
        manager = new PermissionManager();
        getCommand("pex").setExecutor(this);
    }

    public static PermissionManager getPermissionManager() {
        return manager;
    }

    public static PermissionUser getUser(Player player) {
        return manager.getUser(player);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only these two command forms are handled, and any sender may run them; PermissionsEx
        // itself offers many more subcommands and checks the sender's permission for each one.
        if (args.length == 3 && args[0].equalsIgnoreCase("group") && args[2].equalsIgnoreCase("create")) {
            sender.sendMessage(manager.createGroup(args[1]) ? "Group " + args[1] + " created" : "Group " + args[1] + " already exists");
        } else if (args.length == 5 && args[0].equalsIgnoreCase("user") && args[2].equalsIgnoreCase("group") && args[3].equalsIgnoreCase("set")) {
            PermissionGroup group = manager.getGroup(args[4]);
            if (group == null) {
                sender.sendMessage("Group " + args[4] + " does not exist");
                return true;
            }
            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            PermissionUser user = manager.getUser(player);
            user.setGroup(group);
            Bukkit.getPluginManager().callEvent(new PermissionEntityEvent(user, PermissionEntityEvent.Action.RANK_CHANGED));
            sender.sendMessage(player.getName() + " is now in group " + group.getName());
        } else {
            sender.sendMessage("Usage: /pex group <name> create | /pex user <player> group set <group>");
        }
        return true;
    }
}
