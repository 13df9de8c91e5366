// Stand-in for Bukkit's World: a named world and nothing else (no terrain, no entities).
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "World{" + name + "}";
    }
}
