/*
 * Wraps one trigger's activation level (off, redraw only the affected player, or redraw everyone
 * online), and each level carries a chat color for display.
 */
package net.dalmeren.scoreboard.scoreboard.scoreboardUpdates;

import org.bukkit.ChatColor;

public class ScoreboardUpdate {

    private final Active active;

    public enum Active {

        DISABLED(ChatColor.RED),
        PLAYER_ONLY(ChatColor.YELLOW),
        WHOLE_SERVER(ChatColor.GREEN);

        private final ChatColor chatColor;

        Active(ChatColor chatColor) {
            this.chatColor = chatColor;
        }

        public ChatColor getChatColor() {
            return chatColor;
        }
    }

    public ScoreboardUpdate(Active active) {
        this.active = active;
    }

    public Active getActive() {
        return active;
    }
}
