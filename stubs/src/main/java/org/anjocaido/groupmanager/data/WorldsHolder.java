// Stand-in for GroupManager's holder of world data: one world, the default one.
package org.anjocaido.groupmanager.data;

public class WorldsHolder {

    private final WorldData defaultWorld = new WorldData();

    public WorldData getDefaultWorld() {
        return defaultWorld;
    }
}
