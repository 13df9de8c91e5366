/*
 * Caches the latest text for each plugin message kind, keyed by enum, with writes limited to this
 * package through updateValue.
 */
package net.dalmeren.scoreboard.io;

import java.util.HashMap;

public class PluginMessageManager {

    private final HashMap<PluginMessage, String> pluginMessageCache;

    public enum PluginMessage{
        PLAYER_COUNT
    }

    public PluginMessageManager() {
        // Seeding every constant means getPluginMessage returns an empty string rather than null
        // before any update arrives.
        pluginMessageCache = new HashMap<>();
        for(PluginMessage pluginMessage : PluginMessage.values()){
            pluginMessageCache.put(pluginMessage, "");
        }
    }

    void updateValue(PluginMessage pluginMessage, String content){
        pluginMessageCache.put(pluginMessage, content);
    }

    public String getPluginMessage(PluginMessage pluginMessage){
        return pluginMessageCache.get(pluginMessage);
    }
}
