// Stand-in for the v1_15_R1 server's chat component (NMS): it holds the text of a JSON component.
package net.minecraft.server.v1_15_R1;

import java.util.function.Supplier;

import org.bukkit.craftbukkit.Handle;

public interface IChatBaseComponent extends Supplier<String> {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            String text = Handle.text(json);
            return () -> text;
        }
    }
}
