package net.dalmeren.scoreboard.events.listener;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

import org.anjocaido.groupmanager.events.GroupManagerUserEvent;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Refreshes a player's scoreboard when GroupManager changes their group. Registered by
 * GroupManagerPermission.
 */
public class GroupManagerListener implements Listener {

    private final ScoreboardPluginPP plugin;

    public GroupManagerListener(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onUserEvent(GroupManagerUserEvent event) {
        if (event.getAction() != GroupManagerUserEvent.Action.USER_GROUP_CHANGED) return;
        // The event names the user, so the online player is matched by exact name (any case).
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(event.getUserName())) {
                plugin.getScoreboardUpdateManager().onRankChange(player);
                return;
            }
        }
    }
}
