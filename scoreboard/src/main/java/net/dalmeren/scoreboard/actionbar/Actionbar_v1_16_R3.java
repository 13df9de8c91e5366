/*
 * Sets a player's list header and footer on a v1_16_R3 server. Each text is wrapped as a JSON text
 * object and parsed into a mutable chat component. The components are put into a fresh packet's
 * header and footer fields by reflection, and the packet is sent on the player's connection. No
 * state is shared between calls.
 */
package net.dalmeren.scoreboard.actionbar;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import net.minecraft.server.v1_16_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_16_R3.IChatMutableComponent;
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Same approach as the older classes. Here ChatSerializer.a returns an IChatMutableComponent.
 */
public class Actionbar_v1_16_R3 implements Actionbar {

    @Override
    public void sendActionBar(Player player, String header, String footer) {

        // Here ChatSerializer.a returns IChatMutableComponent, so the variables use that type. The
        // JSON built around JsonPrimitive is the same as in the older classes.
        IChatMutableComponent headerIChat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(header) + "}");
        IChatMutableComponent footerIChat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(footer) + "}");

        PacketPlayOutPlayerListHeaderFooter actionbarPacket  = new PacketPlayOutPlayerListHeaderFooter();
        try {
            // Field names "header" and "footer" must match this version's packet class.
            Field fieldA = actionbarPacket.getClass().getDeclaredField("header");
            Field fieldB = actionbarPacket.getClass().getDeclaredField("footer");
            fieldA.setAccessible(true);
            fieldB.setAccessible(true);

            fieldA.set(actionbarPacket, headerIChat);
            fieldB.set(actionbarPacket, footerIChat);
        } catch (Exception e){
            // Only a stack trace is printed. Callers get no sign of failure, since the method
            // returns normally and the packet is sent anyway.
            e.printStackTrace();
        } finally {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(actionbarPacket);
        }
    }

}
