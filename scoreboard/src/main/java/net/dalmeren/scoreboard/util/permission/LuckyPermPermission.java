/*
 * Loads the configured groups that exist in LuckPerms and maps each player's primary LuckPerms
 * group to one of them. The constructor fetches the LuckPerms service and fills the group list
 * only when that service is registered. getHighestGroup resolves the user's primary group name and
 * matches it against the list, falling back to the last configured group.
 */
package net.dalmeren.scoreboard.util.permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.events.listener.LuckyPermListener;
import net.dalmeren.scoreboard.groups.Group;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class LuckyPermPermission implements PermissionInterface {

    private final ScoreboardPluginPP plugin;
    private final YamlConfiguration yamlConfiguration;
    private final List<Group> groups;
    /**
     * Set only when a LuckPerms service provider is found; otherwise it stays null and the group
     * list stays empty.
     */
    private LuckPerms api;

    LuckyPermPermission(ScoreboardPluginPP plugin, YamlConfiguration yamlConfiguration) {
        this.plugin = plugin;
        this.yamlConfiguration = yamlConfiguration;
        this.groups = new ArrayList<>();
        // The listener object is created before, and regardless of, the service lookup.
        new LuckyPermListener(this.plugin);

        Set<String> groupsRaw = this.yamlConfiguration.getConfigurationSection("groups").getKeys(false);
        RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        if (provider != null) {
            this.api = provider.getProvider();
            groupsRaw.forEach(group -> {
                net.luckperms.api.model.group.Group permissionGroup = this.api.getGroupManager().getGroup(group);
                // Names unknown to LuckPerms are logged and dropped. Known ones fill only the
                // LuckPerms slot of Group, and & in the prefix is replaced by §.
                if (permissionGroup == null)
                    this.plugin.getLogger().warning("LuckyPerms group: " + group + " does not exist.");
                else
                    this.groups.add(new Group(null, this.api.getGroupManager().getGroup(group), null,
                            this.yamlConfiguration.getConfigurationSection("groups").getString(group).replaceAll("&", "§")));
            });
        }
    }

    @Override
    public List<Group> getGroups() {
        return this.groups;
    }

    @Override
    public int getGroupPlace(Group group) {
        for (int i = 0; i < this.groups.size(); i++)
            if (this.groups.get(i).equals(group))
                return i;
        return -1;
    }

    @Override
    public Group getHighestGroup(Player player) {
        // When getUser gives null, a warning is logged and the last configured group is used
        // instead.
        User user = this.api.getUserManager().getUser(player.getUniqueId());
        if (user == null) {
            this.plugin.getLogger().warning("Cannot access the LuckPerms Api!");
            return this.groups.get(this.groups.size() - 1);
        }
        final net.luckperms.api.model.group.Group primaryGroup = this.api.getGroupManager().getGroup(user.getPrimaryGroup());
        // Only the primary group counts, not list order: a player whose primary group is "mod"
        // gets the "mod" entry even if "admin" is listed first. No match falls through to the last
        // group.
        Group group = groups.stream().filter(configuredGroup -> configuredGroup.getLuckyGroup().equals(primaryGroup)).findAny().orElse(null);
        if (group != null) return group;

        return this.groups.get(this.groups.size() - 1);
    }

    @Override
    public String getHighestGroupPrefix(Player player) {
        return this.getHighestGroup(player).getPrefix();
    }
}
