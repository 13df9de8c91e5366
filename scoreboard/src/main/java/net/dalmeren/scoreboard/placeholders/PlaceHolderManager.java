package net.dalmeren.scoreboard.placeholders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * This class manages the placeholders implemented
 * Object must be registered with PlaceHolderManager to work
 */
public class PlaceHolderManager {
    private List<PlaceHolder> placeholders = new ArrayList<PlaceHolder>();

    public void registerPlaceHolders(PlaceHolder placeHolder) {
        this.placeholders.add(placeHolder);
    }

    /**
     * Builds the place holders and populates the values with player data
     * @param player
     * @return A map filled out of placeholders and replacements
     */
    public HashMap<String, String> buildPlaceHolders(Player player) {
        HashMap<String, String> compiledPlaceholders = new HashMap<>();
        this.placeholders.forEach(placeHolder -> compiledPlaceholders.putAll(placeHolder.getPlaceHolders(player)));
        return compiledPlaceholders;
    }
}
