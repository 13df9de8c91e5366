// Stand-in for GroupManager's per-world data: groups and users kept in memory.
package org.anjocaido.groupmanager.data;

import java.util.HashMap;
import java.util.Map;

public class WorldData {

    /** Keyed by lower-case name. */
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();

    /** As in GroupManager, the group "default" exists from the start. */
    public WorldData() {
        createGroup("default");
    }

    /** The group with this name, in any letter case, or null. */
    public Group getGroup(String name) {
        return groups.get(name.toLowerCase());
    }

    /** Makes the group; false when it already exists. */
    public boolean createGroup(String name) {
        return groups.putIfAbsent(name.toLowerCase(), new Group(name)) == null;
    }

    /** The user with this UUID string, made on first use. */
    public User getUser(String uuid, String name) {
        return users.computeIfAbsent(uuid, id -> new User(this));
    }
}
