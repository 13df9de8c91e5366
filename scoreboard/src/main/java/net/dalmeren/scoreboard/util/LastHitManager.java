/*
 * For each damaged player's UUID, remembers the UUID of the player who hit them most recently. A
 * new hit replaces the old entry, clearLastDmg drops it, and getLastDmg returns null when that
 * attacker is offline.
 */
package net.dalmeren.scoreboard.util;

import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LastHitManager {

	private final TreeMap<UUID,UUID> players;

	public LastHitManager() {
		players=new TreeMap<>();
	}

	public void setLastDmg(Player source, Player target) {
		this.players.put(target.getUniqueId(),source.getUniqueId());
	}

	public Player getLastDmg(Player player) {
		return Bukkit.getPlayer(players.get(player.getUniqueId()));

	}

	public void clearLastDmg(Player player) {
		players.remove(player.getUniqueId());
	}
}
