// Stand-in for PermissionsEx's user: only the members this plugin calls, plus the one group the stand-in sets.
package ru.tehkode.permissions;

import java.util.UUID;

public class PermissionUser {

    private final PermissionManager manager;
    private final UUID uniqueId;
    /** Null until "pex user <player> group set <group>". */
    private PermissionGroup group;

    PermissionUser(PermissionManager manager, UUID uniqueId) {
        this.manager = manager;
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** The group set for the user, or else the group "default". */
    public PermissionGroup getGroup() {
        return group != null ? group : manager.getGroup("default");
    }

    /** Whether the user's one group (see getGroup) is this group; no inheritance. */
    public boolean inGroup(PermissionGroup group) {
        return group != null && group == getGroup();
    }

    public void setGroup(PermissionGroup group) {
        this.group = group;
    }
}
