package net.dalmeren.scoreboard.events.listener;

import java.util.UUID;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.event.user.UserDataRecalculateEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Refreshes a player's scoreboard when LuckPerms recalculates their data. Created by
 * LuckyPermPermission; subscribes on the LuckPerms event bus, not as a Bukkit listener.
 */
public class LuckyPermListener {

    private final ScoreboardPluginPP plugin;

    public LuckyPermListener(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
        RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        // Without a registered LuckPerms service there is nothing to subscribe to.
        if (provider != null) {
            provider.getProvider().getEventBus().subscribe(plugin, UserDataRecalculateEvent.class, this::onUserDataRecalculate);
        }
    }

    private void onUserDataRecalculate(UserDataRecalculateEvent event) {
        UUID uuid = event.getUser().getUniqueId();
        // LuckPerms may post this event off the main thread, so the refresh runs as a main
        // thread task, and only for a player who is online by then.
        Bukkit.getScheduler().runTask(plugin, () -> {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                plugin.getScoreboardUpdateManager().onPermissionRecalculate(player);
            }
        });
    }
}
