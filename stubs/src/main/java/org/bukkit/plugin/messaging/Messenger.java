// Stand-in for Bukkit's Messenger: the incoming plugin channels and their listeners.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final List<Object[]> incoming = new ArrayList<>();

    public synchronized void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.add(new Object[]{plugin, channel, listener});
    }

    public synchronized void unregisterIncomingPluginChannel(Plugin plugin) {
        incoming.removeIf(registration -> registration[0] == plugin);
    }

    /** Hands a message that came in on a channel to that channel's listeners. */
    public synchronized void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (Object[] registration : new ArrayList<>(incoming)) {
            if (registration[1].equals(channel)) {
                ((PluginMessageListener) registration[2]).onPluginMessageReceived(channel, source, message);
            }
        }
    }
}
