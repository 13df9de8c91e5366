package net.dalmeren.scoreboard.io;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Reads the proxy's answers on the "BungeeCord" channel and stores the ones the placeholders show.
 */
public class ScoreboardPluginMessageListener implements PluginMessageListener {

    private final PluginMessageManager pluginMessageManager;

    public ScoreboardPluginMessageListener(PluginMessageManager pluginMessageManager) {
        this.pluginMessageManager = pluginMessageManager;
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("BungeeCord")) return;

        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subChannel = in.readUTF();

        // A PlayerCount answer holds the server name, then the count.
        if (subChannel.equals("PlayerCount")) {
            in.readUTF();
            int playerCount = in.readInt();
            pluginMessageManager.updateValue(PluginMessageManager.PluginMessage.PLAYER_COUNT, String.valueOf(playerCount));
        }
    }
}
