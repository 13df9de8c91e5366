package net.dalmeren.scoreboard.events.listener;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.database.Database;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Keeps the kill and death counts in the database. Only registered when the database is enabled.
 * The database calls run off the main server thread.
 */
public class DatabaseStatListener implements Listener {

    private final ScoreboardPluginPP plugin;

    public DatabaseStatListener(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        String uuid = event.getPlayer().getUniqueId().toString();
        String name = event.getPlayer().getName();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            Database database = plugin.getDatabaseManager().getDatabase();
            // One join's check and insert at a time, so two joins close together make one row.
            synchronized (database) {
                if (!database.isRegistered(uuid)) {
                    database.register(uuid, name);
                }
            }
        });
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        // Only hits of one player on another are remembered.
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            plugin.getLastHitManager().setLastDmg((Player) event.getDamager(), (Player) event.getEntity());
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        // The last hitter is read on the main thread. It is null when the victim was never hit by
        // a player or the hitter is offline.
        Player killer = plugin.getLastHitManager().getLastDmg(victim);
        plugin.getLastHitManager().clearLastDmg(victim);

        String victimUuid = victim.getUniqueId().toString();
        String killerUuid = killer == null ? null : killer.getUniqueId().toString();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            Database database = plugin.getDatabaseManager().getDatabase();
            database.addDeath(database.getUserId(victimUuid));
            if (killerUuid != null) {
                database.addKill(database.getUserId(killerUuid));
            }
        });
    }
}
