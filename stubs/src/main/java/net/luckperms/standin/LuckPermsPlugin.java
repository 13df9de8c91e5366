// Stand-in for the LuckPerms plugin: registers the LuckPerms service, command "lp".
package net.luckperms.standin;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.group.Group;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/** lp creategroup <name> | lp user <player> parent set <group> (raises UserDataRecalculateEvent). */
public class LuckPermsPlugin extends JavaPlugin implements CommandExecutor, Listener {

    private LuckPermsData data;

    @Override
    public void onEnable() {
        data = new LuckPermsData();
        getServer().getServicesManager().register(LuckPerms.class, data.api, this, ServicePriority.Normal);
        getCommand("lp").setExecutor(this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onPluginDisable(PluginDisableEvent event) {
        data.unsubscribe(event.getPlugin());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any sender may run these commands because no permission is checked, unlike LuckPerms,
        // which checks the sender's permissions for each command.
        if (args.length == 2 && args[0].equalsIgnoreCase("creategroup")) {
            String name = args[1].toLowerCase();
            sender.sendMessage(data.createGroup(name) ? "Group " + name + " created" : "Group " + name + " already exists");
        } else if (args.length == 5 && args[0].equalsIgnoreCase("user") && args[2].equalsIgnoreCase("parent") && args[3].equalsIgnoreCase("set")) {
            Group group = data.group(args[4]);
            if (group == null) {
                sender.sendMessage("Group " + args[4].toLowerCase() + " does not exist");
                return true;
            }
            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
            // Only the primary group is recorded, in memory, before subscribers get the event, so
            // nothing survives a restart.
            data.setPrimaryGroup(player.getUniqueId(), group);
            sender.sendMessage(player.getName() + " now has parent " + group.getName());
        } else {
            sender.sendMessage("Usage: /lp creategroup <name> | /lp user <player> parent set <group>");
        }
        return true;
    }
}
