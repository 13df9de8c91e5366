// Part of the stand-in CraftBukkit server: the console, which has every permission and prints
// what it receives without colour codes.
package org.bukkit.craftbukkit;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class ConsoleSender implements ConsoleCommandSender {
    private final Server server;
    private final Spigot spigot;

    public ConsoleSender(Server server) {
        this.server = server;
        this.spigot = new Spigot(components -> sendMessage(StandInPlayer.render(components)));
    }

    @Override
    public void sendMessage(String message) {
        server.print(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }
}
