/*
 * Sets a player's list header and footer on a v1_13_R2 server. Each text is wrapped in a JSON text
 * object and parsed into a chat component. Both components are written into a new header-footer
 * packet by reflection, and the packet is sent on the player's connection. Nothing is kept between
 * calls.
 */
package net.dalmeren.scoreboard.actionbar;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Same approach as the 1.12 class, but the packet fields are named "header" and "footer".
 */
public class Actionbar_v1_13_R2 implements Actionbar {

    @Override
    public void sendActionBar(Player player, String header, String footer) {

        // JsonPrimitive quotes and escapes the text, so a header of a"b becomes {"text": "a\"b"}
        // and the JSON stays valid.
        IChatBaseComponent headerIChat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(header) + "}");
        IChatBaseComponent footerIChat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(footer) + "}");

        PacketPlayOutPlayerListHeaderFooter actionbarPacket  = new PacketPlayOutPlayerListHeaderFooter();
        try {
            // These field names must match this server version's packet class, or the lookup
            // throws.
            Field fieldA = actionbarPacket.getClass().getDeclaredField("header");
            Field fieldB = actionbarPacket.getClass().getDeclaredField("footer");
            fieldA.setAccessible(true);
            fieldB.setAccessible(true);

            fieldA.set(actionbarPacket, headerIChat);
            fieldB.set(actionbarPacket, footerIChat);
        } catch (Exception e){
            // The error is only printed. The finally block still sends the packet, with any field
            // that was not set left as the constructor made it.
            e.printStackTrace();
        } finally {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(actionbarPacket);
        }
    }

}
