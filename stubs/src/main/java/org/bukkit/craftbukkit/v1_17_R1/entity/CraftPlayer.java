// Stand-in for CraftBukkit's v1_17_R1 player class: the players of a v1_17_R1 stand-in server.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import org.bukkit.Server;
import org.bukkit.craftbukkit.StandInPlayer;

public class CraftPlayer extends StandInPlayer {
    public CraftPlayer(Server server, String name) {
        super(server, name);
    }
}
