package net.dalmeren.scoreboard.io.message;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

import org.bukkit.ChatColor;

/**
 * Manages the plugin's messages
 */
public class MessageManager {
    private static ScoreboardPluginPP plugin;

    /**
     * Instance the MessageManager
     * @param sbPlugin The scoreboard plugin pp's instance
     */
    public static void initialize(ScoreboardPluginPP sbPlugin) {
        plugin = sbPlugin;
    }

    /**
     * Gets a message
     * @param path The path to get a message from
     * @return The message and its configuration
     */
    public static String getMessage(String path) {
        // If they don't have the config key defined
        if(!plugin.getConfigManager().getLanguageConfiguration().contains("messages." + path + ".message")) {
            plugin.getLogger().warning("Could not find message: " + path);
            // Try to get unknown message
            if(plugin.getConfigManager().getLanguageConfiguration().contains("messages.unknownMessage.message")) {
                return getMessage(CommonMessage.UNKNOWN_MESSAGE);
            }

            plugin.getLogger().warning("Unknown message is not setup. Language template might be corrupt.");
            return ChatColor.DARK_RED + "ERROR";
        }

        String rawMessage = plugin.getConfigManager().getLanguageConfiguration().getString("messages." + path + ".message");
        rawMessage = rawMessage.replaceAll("&", "§");

        // If they want to use the plugin prefix
        if(plugin.getConfigManager().getLanguageConfiguration().getBoolean("messages." + path + ".usePluginPrefix")) {
            return plugin.getConfigManager().getLanguageConfiguration()
                    .getString("pluginPrefix")
                    .replaceAll("&","§") + " " + rawMessage;
        }

        return rawMessage;
    }

    /**
     * The common messages
     */
    public enum CommonMessage {
        UNKNOWN_MESSAGE("unknownMessage"),
        PLAYER_ONLY("playerOnly"),
        PLAYER_NOT_FOUND("playerNotFound"),
        UNKNOWN_COMMAND("unknownCommand"),
        NO_PERMISSION("noPermission");

        private final String path;

        /**
         * Important for getting the message from the language yml correctly
         * @param path The message's path
         */
        CommonMessage(String path) {
            this.path = path;
        }
    }

    public static String getMessage(CommonMessage message) {return getMessage(message.path);}
}
