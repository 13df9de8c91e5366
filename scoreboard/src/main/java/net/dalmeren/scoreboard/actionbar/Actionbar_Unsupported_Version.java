/*
 * Shows header and footer lines one at a time in the player's action bar, spaced out with the
 * Bukkit scheduler.
 */
package net.dalmeren.scoreboard.actionbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Actionbar_Unsupported_Version implements Actionbar {
    private final JavaPlugin plugin;

    public Actionbar_Unsupported_Version(JavaPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void sendActionBar(Player player, String header, String footer) {
        List<String> lines = new ArrayList<>();
        // Both texts are split on newlines, so "a\nb" plus "c" gives three lines.
        lines.addAll(Arrays.asList(header.split("\\n")));
        lines.addAll(Arrays.asList(footer.split("\\n")));
        Iterator<String> iterator =  lines.iterator();

        for(int i = 0; i < lines.size(); i++){
            // All tasks share one iterator and each takes the next line when it runs. The delays
            // grow with i, so the tasks run in list order. With 25 ticks per line after an initial
            // 10, line index 2 shows at tick 60.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                if (!player.isOnline()){
                    return;
                }
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new ComponentBuilder(iterator.next()).create());
            }, i * 25 + 10);
        }
    }
}
