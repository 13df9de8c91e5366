// Stand-in for Bukkit's Entity: what can hit or be hit.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public interface Entity {
    String getName();

    UUID getUniqueId();

    World getWorld();
}
