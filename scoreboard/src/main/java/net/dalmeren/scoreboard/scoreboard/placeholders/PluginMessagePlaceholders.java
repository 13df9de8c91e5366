/*
 * Exposes one token, the player-count value held by the PluginMessageManager. The player argument
 * is not used, so every player gets the same value, taken from whatever the manager currently
 * holds.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import java.util.HashMap;

import net.dalmeren.scoreboard.io.PluginMessageManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.entity.Player;

public class PluginMessagePlaceholders implements PlaceHolder {

    private PluginMessageManager pluginMessageManager;

    public PluginMessagePlaceholders(PluginMessageManager pluginMessageManager) {
        this.pluginMessageManager = pluginMessageManager;
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeHolders = new HashMap<>();

        placeHolders.put("<onlineBungeeCordPlayers>", pluginMessageManager.getPluginMessage(PluginMessageManager.PluginMessage.PLAYER_COUNT));

        return placeHolders;
    }
}
