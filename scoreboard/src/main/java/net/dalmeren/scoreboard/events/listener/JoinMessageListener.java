package net.dalmeren.scoreboard.events.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Replaces the server's join and leave messages with the configured ones, "<player>" standing for
 * the player's name.
 */
public class JoinMessageListener implements Listener {

    private final String joinMsg;
    private final String leaveMsg;

    public JoinMessageListener(String joinMsg, String leaveMsg) {
        this.joinMsg = joinMsg;
        this.leaveMsg = leaveMsg;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        event.setJoinMessage(joinMsg.replace("<player>", event.getPlayer().getName()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        event.setQuitMessage(leaveMsg.replace("<player>", event.getPlayer().getName()));
    }
}
