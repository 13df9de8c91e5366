// Stand-in for GroupManager's group: one object per name, made by "mangadd <group>".
package org.anjocaido.groupmanager.data;

public class Group {

    private final String name;

    Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
