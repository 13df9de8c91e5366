// Stand-in for PointsAPI's points-change event: fired by the stand-in's "points give" command.
package me.BukkitPVP.PointsAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PointsChangeEvent extends Event {

    private final Player player;

    public PointsChangeEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
