// Stand-in for CraftBukkit's v1_9_R2 player class: the players of a v1_9_R2 stand-in server.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import org.bukkit.Server;
import org.bukkit.craftbukkit.StandInPlayer;

public class CraftPlayer extends StandInPlayer {
    public CraftPlayer(Server server, String name) {
        super(server, name);
    }
}
