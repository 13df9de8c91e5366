// Stand-in for PointsAPI's points-change event: fired by the stand-in's "points give" command.
package me.BukkitPVP.PointsAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PointsChangeEvent extends Event {

    private final Player player;
    private final int oldPoints;
    private final int newPoints;

    public PointsChangeEvent(Player player, int oldPoints, int newPoints) {
        this.player = player;
        this.oldPoints = oldPoints;
        this.newPoints = newPoints;
    }

    public Player getPlayer() {
        return player;
    }

    public int getOldPoints() {
        return oldPoints;
    }

    public int getNewPoints() {
        return newPoints;
    }
}
