package net.dalmeren.scoreboard.events.listener;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Gives a joining player a scoreboard and passes joins and leaves on as refresh triggers.
 */
public class ScoreboardListener implements Listener {

    private final ScoreboardPluginPP plugin;

    public ScoreboardListener(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The scoreboard is set before the join refresh, so the refresh has a board to update.
        plugin.getCustomScoreboardManager().setScoreboard(player);
        plugin.getScoreboardUpdateManager().onJoin(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getScoreboardUpdateManager().onLeave(event.getPlayer());
    }
}
