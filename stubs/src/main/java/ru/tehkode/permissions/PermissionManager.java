// Stand-in for PermissionsEx's PermissionManager: groups and users kept in memory.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class PermissionManager {

    /** Keyed by lower-case name. */
    private final Map<String, PermissionGroup> groups = new HashMap<>();
    private final Map<UUID, PermissionUser> users = new HashMap<>();

    /** As in PermissionsEx, the group "default" exists from the start. */
    public PermissionManager() {
        createGroup("default");
    }

    /** The group with this name, in any letter case, or null when there is none. */
    public PermissionGroup getGroup(String name) {
        return groups.get(name.toLowerCase());
    }

    /** Makes the group; false when it already exists. */
    public boolean createGroup(String name) {
        return groups.putIfAbsent(name.toLowerCase(), new PermissionGroup(name)) == null;
    }

    /** The player's user, made on first use. */
    public PermissionUser getUser(OfflinePlayer player) {
        return users.computeIfAbsent(player.getUniqueId(), id -> new PermissionUser(this, id));
    }
}
