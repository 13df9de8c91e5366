// Stand-in for GroupManager's user: only the members this plugin calls, plus the group the stand-in sets.
package org.anjocaido.groupmanager.data;

public class User {

    private final WorldData world;
    private final String uuid;
    private final String name;
    /** Null until "manuadd <player> <group>". */
    private Group group;

    User(WorldData world, String uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public String getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /** The group set for the user, or else the group "default" if it exists, else null. */
    public Group getGroup() {
        return group != null ? group : world.getGroup("default");
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}
