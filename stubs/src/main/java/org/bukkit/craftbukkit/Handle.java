// Part of the stand-in CraftBukkit server: what getHandle() gives in place of the NMS player, with
// a playerConnection that reads a tab list header/footer packet of any version back from its fields.
package org.bukkit.craftbukkit;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.function.Supplier;

public class Handle {
    public final Connection playerConnection = new Connection();
    private String header = "";
    private String footer = "";

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    /** The text of a JSON chat component, read leniently as the server's serializer does. */
    public static String text(String json) {
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return JsonParser.parseReader(reader).getAsJsonObject().get("text").getAsString();
    }

    public class Connection {
        /** Up to 1.12 the packet's fields are a and b, from 1.13 header and footer. */
        public void sendPacket(Object packet) {
            header = read(packet, "header", "a");
            footer = read(packet, "footer", "b");
        }

        private String read(Object packet, String... names) {
            for (String name : names) {
                try {
                    Field field = packet.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    Object value = field.get(packet);
                    return value == null ? "" : String.valueOf(((Supplier<?>) value).get());
                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    // the other version's name
                }
            }
            return "";
        }
    }
}
