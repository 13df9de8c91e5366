// Stand-in for Bukkit's BukkitTask: one scheduled task, counted in ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Lacks Bukkit's getOwner, isSync and isCancelled.
 */
public class BukkitTask {
    final int id;
    final Plugin owner;
    final Runnable runnable;
    final boolean async;
    final long period;
    long nextRun;
    volatile boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable runnable, boolean async, long nextRun, long period) {
        this.id = id;
        this.owner = owner;
        this.runnable = runnable;
        this.async = async;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return id;
    }

    public void cancel() {
        cancelled = true;
    }
}
