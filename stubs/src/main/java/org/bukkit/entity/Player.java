// Stand-in for Bukkit's Player: the members the plugin calls.
package org.bukkit.entity;

import java.util.function.BiConsumer;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity, CommandSender, OfflinePlayer {
    String getDisplayName();

    Location getLocation();

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    /** The player who killed this one in its last death, or null. */
    Player getKiller();

    void playSound(Location location, Sound sound, float volume, float pitch);

    @Override
    Spigot spigot();

    /** Adds messages to a chat position, such as the action bar. */
    class Spigot extends CommandSender.Spigot {
        private final BiConsumer<ChatMessageType, BaseComponent[]> positioned;

        public Spigot(BiConsumer<ChatMessageType, BaseComponent[]> positioned) {
            super(components -> positioned.accept(ChatMessageType.CHAT, components));
            this.positioned = positioned;
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            positioned.accept(position, components);
        }
    }
}
