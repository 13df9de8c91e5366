/*
 * Builds the scoreboard's group list from the configured group names that exist in GroupManager's
 * default world, and picks each player's group and prefix from that list. The constructor wraps
 * each known name with its prefix and registers the GroupManager listener. getHighestGroup and
 * getGroupPlace both rely on the order of this list.
 */
package net.dalmeren.scoreboard.util.permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.events.listener.GroupManagerListener;
import net.dalmeren.scoreboard.groups.Group;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Permission Support for GroupManager.
 */

public class GroupManagerPermission implements PermissionInterface {

    private final YamlConfiguration yamlConfiguration;
    private final List<Group> groups;
    private final GroupManager groupManager;
    private final ScoreboardPluginPP plugin;

    GroupManagerPermission(ScoreboardPluginPP plugin, YamlConfiguration yamlConfiguration) {
        this.plugin = plugin;
        this.yamlConfiguration = yamlConfiguration;

        this.groups = new ArrayList<>();
        this.groupManager = (GroupManager) this.plugin.getServer().getPluginManager().getPlugin("GroupManager");
        // Without the GroupManager plugin, the list stays empty and no listener is registered.
        if (this.groupManager == null) return;
        // Each key under groups is a group name whose string value is the prefix, so list order
        // follows the order getKeys returns.
        Set<String> groupsRaw = yamlConfiguration.getConfigurationSection("groups").getKeys(false);
        groupsRaw.forEach(group -> {
            org.anjocaido.groupmanager.data.Group permissionGroup = groupManager.getWorldsHolder().getDefaultWorld().getGroup(group);
            // Unknown names are only logged. Known ones become a Group that holds just the
            // GroupManager group in its third slot, with & in the prefix turned into the §
            // formatting sign, so "&cAdmin" becomes "§cAdmin".
            if (permissionGroup == null) {
                this.plugin.getLogger().warning("GroupManager group: " + group + " does not exist.");
            } else
                this.groups.add(new Group(null, null, this.groupManager.getWorldsHolder().getDefaultWorld().getGroup(group),
                        this.yamlConfiguration.getConfigurationSection("groups").getString(group).replaceAll("&", "§")));
        });

        plugin.getServer().getPluginManager().registerEvents(new GroupManagerListener(this.plugin), this.plugin);
    }

    @Override
    public List<Group> getGroups() {
        return this.groups;
    }

    @Override
    public int getGroupPlace(Group group) {
        // Returns the index in the configured order, compared with Group.equals, or -1 when the
        // group is not listed.
        for (int i = 0; i < this.groups.size(); i++)
            if (this.groups.get(i).equals(group)) return i;
        return -1;
    }

    @Override
    public Group getHighestGroup(Player player) {
        if (this.groupManager != null) {
            for (Group configuredGroup : this.groups) {
                // The first configured group equal to the user's main group in the default world
                // wins; other worlds are not consulted.
                if (groupManager.getWorldsHolder().getDefaultWorld().getUser(player.getUniqueId().toString(), player.getName()).getGroup().equals(configuredGroup.getGroupManagerGroup()))
                    return configuredGroup;
            }
        }
        // The last configured group is the fallback. Callers skip this with no loaded groups.
        return this.groups.get(this.groups.size() - 1);
    }

    @Override
    public String getHighestGroupPrefix(Player player) {
        return this.getHighestGroup(player).getPrefix();
    }
}
