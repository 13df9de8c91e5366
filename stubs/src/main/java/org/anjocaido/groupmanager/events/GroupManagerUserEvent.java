// Stand-in for GroupManager's user change event: fired by "manuadd <player> <group>".
package org.anjocaido.groupmanager.events;

import org.bukkit.event.Event;

public class GroupManagerUserEvent extends Event {

    /** What changed about the user. */
    public enum Action {
        USER_GROUP_CHANGED
    }

    private final String userName;
    private final Action action;

    public GroupManagerUserEvent(String userName, Action action) {
        this.userName = userName;
        this.action = action;
    }

    public String getUserName() {
        return userName;
    }

    public Action getAction() {
        return action;
    }
}
