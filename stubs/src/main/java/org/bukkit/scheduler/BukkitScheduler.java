// Stand-in for Bukkit's scheduler: the server's main thread calls tick() 20 times a second (or a
// test calls it); due synchronous tasks run on that thread, due asynchronous ones on other threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit's scheduler has no tick or awaitAsync, and this one lacks cancelTask and
 * runTaskTimerAsynchronously.
 */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private int running;
    private long currentTick;
    private int nextId = 1;

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, boolean async, long delay, long period) {
        // This throws IllegalStateException where Bukkit throws IllegalPluginAccessException with
        // the same message.
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        BukkitTask task = new BukkitTask(nextId++, plugin, runnable, async, currentTick + Math.max(0, delay), period == 0 ? 1 : period);
        tasks.add(task);
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, period);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(BukkitTask::cancel);
    }

    /** One tick: runs the synchronous tasks that are due and hands the due asynchronous ones on. */
    public void tick() {
        List<BukkitTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.removeIf(task -> task.cancelled);
            for (BukkitTask task : tasks) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                    task.nextRun = task.period > 0 ? currentTick + task.period : Long.MAX_VALUE;
                }
            }
            tasks.removeIf(task -> task.nextRun == Long.MAX_VALUE);
        }
        for (BukkitTask task : due) {
            if (task.cancelled) {
                continue;
            }
            if (!task.async) {
                run(task);
                continue;
            }
            synchronized (this) {
                running++;
            }
            executor.execute(() -> {
                try {
                    run(task);
                } finally {
                    synchronized (this) {
                        running--;
                        notifyAll();
                    }
                }
            });
        }
    }

    private void run(BukkitTask task) {
        try {
            task.runnable.run();
        } catch (Throwable e) {
            Bukkit.getLogger().warning("Task #" + task.id + " for " + task.owner.getName() + " generated an exception");
            e.printStackTrace(Bukkit.getServer().getOut());
        }
    }

    /** Waits until no asynchronous task is running. */
    public synchronized void awaitAsync() throws InterruptedException {
        while (running > 0) {
            wait();
        }
    }
}
