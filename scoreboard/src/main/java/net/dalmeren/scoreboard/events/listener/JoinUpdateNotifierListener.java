package net.dalmeren.scoreboard.events.listener;

import net.dalmeren.scoreboard.io.message.MessageManager;
import net.dalmeren.scoreboard.io.util.UpdateManager;
import net.dalmeren.scoreboard.util.VersionUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

/**
 * Tells a joining player allowed to see updates that a newer version exists.
 */
public class JoinUpdateNotifierListener implements Listener {

    private final UpdateManager updateManager;
    // UpdateManager does not hand out its plugin, so the scheduler gets it by its plugin.yml name.
    private final Plugin plugin;

    public JoinUpdateNotifierListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
        this.plugin = Bukkit.getPluginManager().getPlugin("Scoreboard");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("sbUpdate.show") && !player.hasPermission("sbUpdate.*")) return;
        // As at startup, update checks run only when the Java support status is FULLY_SUPPORTED.
        if (!VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.FULLY_SUPPORTED)) return;

        // The version lookup is a web request, so it runs off the main server thread.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String version = updateManager.getLatestVersion();
            if (!version.equalsIgnoreCase("Unknown") && !updateManager.isCurrentVersion(version)) {
                player.sendMessage(MessageManager.getMessage("sbUpdate.pluginIsOutdated").replace("<latest>", version));
            }
        });
    }
}
