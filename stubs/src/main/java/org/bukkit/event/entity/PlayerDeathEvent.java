// Stand-in for Bukkit's PlayerDeathEvent: the player who died.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, has no setDeathMessage, drops or experience.
 */
public class PlayerDeathEvent extends Event {
    private final Player player;
    private final String deathMessage;

    public PlayerDeathEvent(Player player, String deathMessage) {
        this.player = player;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return player;
    }

    public String getDeathMessage() {
        return deathMessage;
    }
}
