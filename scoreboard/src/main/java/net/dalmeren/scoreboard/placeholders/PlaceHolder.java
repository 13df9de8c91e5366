package net.dalmeren.scoreboard.placeholders;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * All scoreboard placeholders must implement this shape to function
 */
public interface PlaceHolder {
    /**
     * Get's the placeholders this placeholder creates.
     *
     * Implement the ability for the config to use this placeholder modder like so:
     *
     * HashMap&lt;String, String&gt; example = new HashMap;
     * example.put("&#37;word&#37;", "word!");
     *
     * Now if you try and use `&#37;word&#37;` in the scoreboard config, we will replace it with `word!`
     * In game it will be replaced with a player's specific data, or a lookup of nothingness.
     *
     * @param player The player looking at the scoreboard
     *
     * @return Data mapping of placeholders
     */
    HashMap<String,String> getPlaceHolders(Player player);
}
