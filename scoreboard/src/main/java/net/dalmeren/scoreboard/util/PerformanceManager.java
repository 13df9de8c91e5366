/*
 * Sets up a repeating task that reads System.nanoTime on each run. start hands the task to the
 * Bukkit scheduler with a one-tick delay and a one-tick period, so it then runs on the main server
 * thread every tick.
 */
package net.dalmeren.scoreboard.util;

import java.util.LinkedList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PerformanceManager {
    private final BukkitRunnable bukkitRunnable;
    private final LinkedList<Long> timestamps;
    private final LinkedList<Long> minutes;
    private final JavaPlugin plugin;

    public PerformanceManager(JavaPlugin plugin) {
        this.plugin=plugin;
        this.timestamps=new LinkedList<>();
        this.minutes=new LinkedList<>();
        this.bukkitRunnable = new BukkitRunnable() {
            @Override
            public void run() {
                long time = System.nanoTime();
            }
        };
    }

    public void start()  {
        Bukkit.getScheduler().runTaskTimer(plugin, bukkitRunnable, 1L, 1L);
    }

}
