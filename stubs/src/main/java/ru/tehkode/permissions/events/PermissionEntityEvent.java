// Stand-in for PermissionsEx's user change event: fired by "pex user <player> group set <group>".
package ru.tehkode.permissions.events;

import org.bukkit.event.Event;

import ru.tehkode.permissions.PermissionUser;

public class PermissionEntityEvent extends Event {

    /** What changed about the user. */
    public enum Action {
        RANK_CHANGED
    }

    private final PermissionUser user;
    private final Action action;

    public PermissionEntityEvent(PermissionUser user, Action action) {
        this.user = user;
        this.action = action;
    }

    public PermissionUser getUser() {
        return user;
    }

    public Action getAction() {
        return action;
    }
}
