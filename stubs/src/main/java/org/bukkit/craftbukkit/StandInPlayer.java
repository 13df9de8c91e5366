// Part of the stand-in CraftBukkit server: a player with no client. What it receives prints as
// "[name] text"; each version's CraftPlayer extends this class.
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Prints chat, action bar messages and sounds to the server output tagged with the player's name
 * instead of sending them to a client, keeps the last action bar text for show, and holds the
 * world, scoreboard and killer that the console sets.
 */
public class StandInPlayer extends StandInOfflinePlayer implements Player {
    private final Server server;
    private final Handle handle = new Handle();
    private final Spigot spigot;
    private World world;
    private Scoreboard scoreboard;
    private Player killer;
    private String actionBar = "";

    public StandInPlayer(Server server, String name) {
        super(offlineUuid(name), name);
        this.server = server;
        this.world = server.getWorld("world");
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
        this.spigot = new Spigot((position, components) -> {
            if (position == ChatMessageType.ACTION_BAR) {
                actionBar = render(components);
                server.print("[" + name + "] (action bar) " + actionBar);
            } else {
                server.print("[" + name + "] " + render(components));
            }
        });
    }

    /** Offline mode, as a server without sign-in makes them. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Plain text of the components; a clickable one is followed by its command in brackets. */
    public static String render(BaseComponent[] components) {
        StringBuilder text = new StringBuilder();
        for (BaseComponent component : components) {
            text.append(ChatColor.stripColor(component.toPlainText()));
            if (component.getClickEvent() != null) {
                text.append(" [").append(component.getClickEvent().getValue()).append("]");
            }
        }
        return text.toString();
    }

    public Handle getHandle() {
        return handle;
    }

    public String getActionBar() {
        return actionBar;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    /** An op has every permission, any other player none. */
    @Override
    public boolean hasPermission(String permission) {
        return server.isOp(getName());
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world);
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + getName() + "] (sound) " + sound);
    }
}
