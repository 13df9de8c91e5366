/*
 * Fills a player list header and footer packet for one player and sends it on that player's
 * connection. Both texts become chat components, go into the packet's private fields by
 * reflection, and the packet is sent whatever happened while filling it.
 */
package net.dalmeren.scoreboard.actionbar;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Same approach as the 1.12 class, whose packet fields are also named "a" and "b".
 */
public class Actionbar_v1_10_R1 implements Actionbar {

    @Override
    public void sendActionBar(Player player, String header, String footer) {

        // JsonPrimitive escapes the text as a JSON string, so a header of Say "hi" becomes
        // {"text": "Say \"hi\""} and is read as plain text.
        IChatBaseComponent headerIChat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(header) + "}");
        IChatBaseComponent footerIChat = ChatSerializer.a("{\"text\": " + new JsonPrimitive(footer) + "}");

        PacketPlayOutPlayerListHeaderFooter actionbarPacket  = new PacketPlayOutPlayerListHeaderFooter();
        try {
            // In this server version the header and footer fields are named "a" and "b".
            Field fieldA = actionbarPacket.getClass().getDeclaredField("a");
            Field fieldB = actionbarPacket.getClass().getDeclaredField("b");
            fieldA.setAccessible(true);
            fieldB.setAccessible(true);

            fieldA.set(actionbarPacket, headerIChat);
            fieldB.set(actionbarPacket, footerIChat);
        } catch (Exception e){
            // A missing field or failed set is only logged; the send in finally still runs,
            // leaving any unset field as the constructor made it.
            e.printStackTrace();
        } finally {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(actionbarPacket);
        }
    }

}
