package net.dalmeren.scoreboard.events.listener;

import me.BukkitPVP.PointsAPI.PointsChangeEvent;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Refreshes a player's scoreboard when PointsAPI changes their points.
 */
public class PointsListener implements Listener {

    private final ScoreboardPluginPP plugin;

    public PointsListener(ScoreboardPluginPP plugin, DependencyLoad load) {
        this.plugin = plugin;
        // Registers itself only when PointsAPI is loaded, since its event comes from PointsAPI.
        if (load.equals(DependencyLoad.LOADED)) {
            plugin.getServer().getPluginManager().registerEvents(this, plugin);
        }
    }

    @EventHandler
    public void onPointsChange(PointsChangeEvent event) {
        plugin.getScoreboardUpdateManager().onPointsChange(event.getPlayer());
    }
}
