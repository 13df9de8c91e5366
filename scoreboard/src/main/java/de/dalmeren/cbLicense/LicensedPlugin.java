/*
 * Gives a licensed Spigot plugin a trial mode. A subclass calls onEnable(true) to start a timer
 * that runs every 20 ticks, counts down, warns everyone when 30 remain and shuts the server down
 * at zero. Joining players are told the remaining count.
 */
package de.dalmeren.cbLicense;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The super class of any spigot plugin that should be licensed.
 * In test versions the server is shut down once the countdown runs out.
 *
 */
public class LicensedPlugin extends JavaPlugin implements Listener {

    /**
     * Timer runs left before shutdown. It is read live by the join message.
     */
    private int countdown = 500;

    public void onEnable(boolean testVersion) {
        super.onEnable();
        // When false, only the parent enable runs, so no join listener or timer is set up.
        if (!testVersion) return;

        Bukkit.getPluginManager().registerEvents(this, this);
        super.getLogger().warning("This is a test version!");
        super.getLogger().warning("The server will shutdown after 15 minutes.");

        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // The delay is 0, so the first run fires at once and leaves the count at 499.
            countdown--;
            if (countdown == 30)
                Bukkit.broadcastMessage(ChatColor.GRAY + "[" + ChatColor.AQUA + super.getName() + ChatColor.GRAY + "]" + ChatColor.YELLOW + " The server will shutdown in 30 seconds!");

            if (countdown <= 0)
                Bukkit.shutdown();
        }, 0, 20);

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        event.getPlayer().sendMessage(ChatColor.GRAY + "[" + ChatColor.AQUA + super.getName() + ChatColor.GRAY + "]" + ChatColor.YELLOW + " This is a test version! " + ChatColor.BLUE + countdown + " seconds left in trial.");

    }
}
