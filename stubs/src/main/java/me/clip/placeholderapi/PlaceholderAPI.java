// Stand-in for PlaceholderAPI's static API: only the member this plugin calls.
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    /** A %key% token: no spaces and no '%' inside. */
    private static final Pattern TOKEN = Pattern.compile("%([^%\\s]+)%");

    private PlaceholderAPI() {
    }

    /** Replaces %player_name% and %server_online%; any other %...% is left as it is. */
    public static String setPlaceholders(Player player, String text) {
        if (text == null) return null;
        Matcher matcher = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String value = value(player, matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String value(Player player, String key) {
        switch (key.toLowerCase()) {
            case "player_name":
                return player == null ? null : player.getName();
            case "server_online":
                return String.valueOf(Bukkit.getOnlinePlayers().size());
            default:
                return null;
        }
    }
}
