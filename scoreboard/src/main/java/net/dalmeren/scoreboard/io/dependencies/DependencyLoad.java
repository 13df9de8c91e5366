/*
 * Outcome of a dependency lookup, each paired with a chat colour: green loaded, yellow
 * alternative, red missing.
 */
package net.dalmeren.scoreboard.io.dependencies;

import org.bukkit.ChatColor;

public enum DependencyLoad {

    LOADED(ChatColor.GREEN), FOUND_ALTERNATIVE(ChatColor.YELLOW), NOT_FOUND(ChatColor.RED);

    private final ChatColor chatColor;

    DependencyLoad(ChatColor chatColor) {
        this.chatColor = chatColor;
    }

    public ChatColor getChatColor() {
        return chatColor;
    }
}
