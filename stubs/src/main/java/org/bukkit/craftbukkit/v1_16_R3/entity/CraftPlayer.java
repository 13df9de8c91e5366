// Stand-in for CraftBukkit's v1_16_R3 player class: the players of a v1_16_R3 stand-in server.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import org.bukkit.Server;
import org.bukkit.craftbukkit.StandInPlayer;

public class CraftPlayer extends StandInPlayer {
    public CraftPlayer(Server server, String name) {
        super(server, name);
    }
}
