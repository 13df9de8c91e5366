// Stand-in for GroupManager's user: only the members this plugin calls, plus the group the stand-in sets.
package org.anjocaido.groupmanager.data;

public class User {

    private final WorldData world;
    /** Null until "manuadd <player> <group>". */
    private Group group;

    User(WorldData world) {
        this.world = world;
    }

    /** The group set for the user, or else the group "default". */
    public Group getGroup() {
        return group != null ? group : world.getGroup("default");
    }

    public void setGroup(Group group) {
        this.group = group;
    }
}
