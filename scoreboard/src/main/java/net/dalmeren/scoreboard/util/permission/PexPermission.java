/*
 * Loads the configured groups that exist in PermissionsEx and picks each player's group by
 * membership, in list order. The constructor keeps only the names PermissionsEx knows and pairs
 * each with its prefix. getHighestGroup returns the first listed group the player belongs to.
 */
package net.dalmeren.scoreboard.util.permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.groups.Group;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PexPermission implements PermissionInterface {

    private final YamlConfiguration yamlConfiguration;
    private final List<Group> groups;
    private final ScoreboardPluginPP plugin;

    public PexPermission(ScoreboardPluginPP plugin, YamlConfiguration yamlConfiguration) {
        this.plugin = plugin;
        this.yamlConfiguration = yamlConfiguration;

        this.groups = new ArrayList<>();
        // Keys under groups are group names and their values are prefixes; list order, and so
        // priority, follows the order getKeys returns.
        Set<String> groupsRaw = yamlConfiguration.getConfigurationSection("groups").getKeys(false);
        groupsRaw.forEach(group -> {
            PermissionGroup permissionGroup = PermissionsEx.getPermissionManager().getGroup(group);
            // Missing groups are logged and skipped. Found ones fill only the PEX slot of Group,
            // with & replaced by §.
            if (permissionGroup == null)
                this.plugin.getLogger().warning("Pex group: " + group + " does not exist.");
            else
                this.groups.add(new Group(PermissionsEx.getPermissionManager().getGroup(group), null, null,
                this.yamlConfiguration.getConfigurationSection("groups").getString(group).replaceAll("&", "§")));
        });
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
        for(Group group : this.groups) {
            // First match wins: with groups admin, mod and default, a player in both mod and
            // default gets mod.
            if (PermissionsEx.getUser(player).inGroup(group.getPexGroup())) return group;
        }
        // The last configured group is the fallback. Callers skip this with no loaded groups.
        return this.groups.get(this.groups.size() - 1);
    }

    @Override
    public String getHighestGroupPrefix(Player player) {
        return this.getHighestGroup(player).getPrefix();
    }
}
