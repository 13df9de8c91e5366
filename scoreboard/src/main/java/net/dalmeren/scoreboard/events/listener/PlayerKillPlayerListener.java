package net.dalmeren.scoreboard.events.listener;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Passes a player's death, and the kill when another player made it, on as refresh triggers.
 */
public class PlayerKillPlayerListener implements Listener {

    private final ScoreboardPluginPP plugin;

    public PlayerKillPlayerListener(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        plugin.getScoreboardUpdateManager().onDeath(victim);

        // getKiller is null when no player made the kill.
        Player killer = victim.getKiller();
        if (killer != null) {
            plugin.getScoreboardUpdateManager().onKill(killer);
        }
    }
}
