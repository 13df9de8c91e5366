// Stand-in for Bukkit's CommandSender: who runs a command and receives its answers.
package org.bukkit.command;

import java.util.function.Consumer;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();

    Spigot spigot();

    /** Chat components, as Spigot adds them: each message goes to the given receiver. */
    class Spigot {
        protected final Consumer<BaseComponent[]> receiver;

        public Spigot(Consumer<BaseComponent[]> receiver) {
            this.receiver = receiver;
        }

        public void sendMessage(BaseComponent component) {
            receiver.accept(new BaseComponent[]{component});
        }

        public void sendMessage(BaseComponent... components) {
            receiver.accept(components);
        }
    }
}
