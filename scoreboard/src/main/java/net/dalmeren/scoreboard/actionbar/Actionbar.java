/*
 * Defines how a player is sent a header and footer text pair.
 */
package net.dalmeren.scoreboard.actionbar;

import org.bukkit.entity.Player;

public interface Actionbar {

    void sendActionBar(Player player, String header, String footer);

}
