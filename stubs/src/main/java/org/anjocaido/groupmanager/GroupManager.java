// Stand-in for the GroupManager plugin: getWorldsHolder, and commands "manuadd" and "mangadd".
package org.anjocaido.groupmanager;

import org.anjocaido.groupmanager.data.Group;
import org.anjocaido.groupmanager.data.WorldData;
import org.anjocaido.groupmanager.data.WorldsHolder;
import org.anjocaido.groupmanager.events.GroupManagerUserEvent;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/** mangadd <group> | manuadd <player> <group> (fires GroupManagerUserEvent). */
public class GroupManager extends JavaPlugin implements CommandExecutor {

    private final WorldsHolder worldsHolder = new WorldsHolder();

    @Override
    public void onEnable() {
        getCommand("mangadd").setExecutor(this);
        getCommand("manuadd").setExecutor(this);
    }

    public WorldsHolder getWorldsHolder() {
        // Every command here uses the one default world and checks no permission, unlike
        // GroupManager, whose commands check the sender's permissions and act on per-world data.
        return worldsHolder;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        WorldData world = worldsHolder.getDefaultWorld();
        if (command.getName().equalsIgnoreCase("mangadd") && args.length == 1) {
            sender.sendMessage(world.createGroup(args[0]) ? "Group " + args[0] + " created" : "Group " + args[0] + " already exists");
        } else if (command.getName().equalsIgnoreCase("manuadd") && args.length == 2) {
            Group group = world.getGroup(args[1]);
            if (group == null) {
                sender.sendMessage("Group " + args[1] + " does not exist");
                return true;
            }
            OfflinePlayer player = Bukkit.getOfflinePlayer(args[0]);
            world.getUser(player.getUniqueId().toString(), player.getName()).setGroup(group);
            Bukkit.getPluginManager().callEvent(new GroupManagerUserEvent(player.getName(), GroupManagerUserEvent.Action.USER_GROUP_CHANGED));
            sender.sendMessage(player.getName() + " is now in group " + group.getName());
        } else {
            sender.sendMessage("Usage: /mangadd <group> | /manuadd <player> <group>");
        }
        return true;
    }
}
