package net.dalmeren.scoreboard.events.listener;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import ru.tehkode.permissions.events.PermissionEntityEvent;

/**
 * Refreshes a player's scoreboard when PermissionsEx changes their group.
 */
public class PexListener implements Listener {

    private final ScoreboardPluginPP plugin;

    public PexListener(ScoreboardPluginPP plugin, DependencyLoad load) {
        this.plugin = plugin;
        // Registers itself only when PermissionsEx is the loaded permission plugin.
        if (load.equals(DependencyLoad.LOADED)) {
            plugin.getServer().getPluginManager().registerEvents(this, plugin);
        }
    }

    @EventHandler
    public void onPermissionEntity(PermissionEntityEvent event) {
        if (event.getAction() != PermissionEntityEvent.Action.RANK_CHANGED) return;
        // Only an online player has a scoreboard to refresh.
        Player player = Bukkit.getPlayer(event.getUser().getUniqueId());
        if (player != null) {
            plugin.getScoreboardUpdateManager().onRankChange(player);
        }
    }
}
