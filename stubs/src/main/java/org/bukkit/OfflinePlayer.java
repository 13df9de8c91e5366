// Stand-in for Bukkit's OfflinePlayer: a player who has played, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /** The online player with this UUID, or null. */
    Player getPlayer();
}
