/*
 * Decides, for each scoreboard trigger, whether to redraw and for whom, and records each redraw in
 * the shared logger. load must run first, because it installs the per-trigger settings and
 * replaces any running fixed-interval timer. The event methods and the timer all go through
 * onUpdate. onUpdate skips disabled triggers and players in blacklisted worlds or world types
 * before asking the custom scoreboard manager to redraw.
 */
package net.dalmeren.scoreboard.scoreboard.scoreboardUpdates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class ScoreboardUpdateManager {

    private final ScoreboardPluginPP plugin;
    private final ScoreboardUpdateLogger scoreboardUpdateLogger;

    /**
     * Starts empty so the contains checks work before the setter runs; the setter stores the given
     * list itself.
     */
    private List<World> blackListedWorlds;
    private HashMap<ScoreboardUpdateType, ScoreboardUpdate> reloads;
    /**
     * Null until a load with an enabled fixed trigger.
     */
    private BukkitTask bukkitTask;

    public ScoreboardUpdateManager(ScoreboardPluginPP plugin, ScoreboardUpdateLogger scoreboardUpdateLogger) {
        this.plugin = plugin;
        this.scoreboardUpdateLogger = scoreboardUpdateLogger;
        blackListedWorlds = new ArrayList<>();
    }

    public void setBlackListedWorlds(List<World> blackListedWorlds) {
        this.blackListedWorlds = blackListedWorlds;
    }

    public void load(HashMap<ScoreboardUpdateType, ScoreboardUpdate> reloads) {
        this.reloads = reloads;

        // Cancelling first means a reload never leaves two timers running, and switching to
        // DISABLED stops the old timer.
        if (bukkitTask != null) {
            bukkitTask.cancel();
        }

        // The map must hold a FIXED_TICKS entry. When that entry is enabled, it must be a
        // FixedTimeScoreboardUpdate for the cast to succeed.
        if (!this.reloads.get(ScoreboardUpdateType.FIXED_TICKS).getActive().equals(ScoreboardUpdate.Active.DISABLED)) {
            startFixedReloads((FixedTimeScoreboardUpdate) this.reloads.get(ScoreboardUpdateType.FIXED_TICKS));
        }

    }

    public void onTemplateChange(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_TEMPLATE_CHANGE);
    }

    public void onPointsChange(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_POINT_CHANGE);
    }

    public void onRankChange(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_RANK_CHANGE);
    }

    public void onPermissionRecalculate(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_PERMISSION_RECALCULATION);
    }

    public void onKill(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_KILL);
    }

    public void onDeath(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_DEATH);
    }

    public void onJoin(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_JOIN);
    }

    public void onLeave(Player player) {
        onUpdate(player, ScoreboardUpdateType.ON_LEAVE);
    }

    private void onUpdate(@Nullable Player player, ScoreboardUpdateType type) {
        final ScoreboardUpdate scoreboardUpdate = reloads.get(type);
        if (scoreboardUpdate.getActive().equals(ScoreboardUpdate.Active.DISABLED)) {
            return;
        }

        // Server-wide mode ignores the passed player and logs one update per player redrawn, so
        // five eligible players add five entries.
        if (scoreboardUpdate.getActive().equals(ScoreboardUpdate.Active.WHOLE_SERVER)) {
            Bukkit.getOnlinePlayers().stream()
                    .filter(onlinePlayer -> !plugin.getConfigManager().isWorldTypeBlacklisted(onlinePlayer.getWorld()))
                    .filter(onlinePlayer -> !blackListedWorlds.contains(onlinePlayer.getWorld()))
                    .forEach(
                    onlinePlayer -> {
                        plugin.getCustomScoreboardManager().setScoreboard(onlinePlayer);
                        scoreboardUpdateLogger.addUpdate(type);
                    }
            );

        } else if (!blackListedWorlds.contains(player.getWorld()) && !plugin.getConfigManager().isWorldTypeBlacklisted(player.getWorld())) {
            plugin.getCustomScoreboardManager().setScoreboard(player);
            scoreboardUpdateLogger.addUpdate(type);
        }
    }

    private void startFixedReloads(FixedTimeScoreboardUpdate fixedTimeScoreboardUpdate) {
        // runTaskTimer uses the tick count as both the first delay and the period, on the main
        // server thread; 20 ticks fires after about one second and then every second.
        bukkitTask = Bukkit.getScheduler().runTaskTimer(
                plugin,
                () -> Bukkit.getOnlinePlayers().forEach(onlinePlayer -> onUpdate(onlinePlayer, ScoreboardUpdateType.FIXED_TICKS)),
                fixedTimeScoreboardUpdate.getTicks(),
                fixedTimeScoreboardUpdate.getTicks()
        );
    }

    public HashMap<ScoreboardUpdateType, ScoreboardUpdate> getReloads() {
        return reloads;
    }
}
