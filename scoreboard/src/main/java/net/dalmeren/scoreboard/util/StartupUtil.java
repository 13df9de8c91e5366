/*
 * Times plugin startup from the moment a StartupUtil is constructed and writes startup text to the
 * console. The text is a framed banner with the plugin name in cycling colours, the plugin and
 * Java versions, the edition and a Java support line, and a finish line with elapsed milliseconds
 * goes to the plugin logger. Create the instance before startup work begins, since elapsed time
 * counts from its constructor.
 */
package net.dalmeren.scoreboard.util;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class StartupUtil {
    private final long start;
    private final List<ChatColor> colors = Arrays.asList(ChatColor.BLUE, ChatColor.DARK_BLUE, ChatColor.DARK_AQUA, ChatColor.AQUA, ChatColor.GREEN, ChatColor.DARK_GREEN, ChatColor.YELLOW, ChatColor.GOLD, ChatColor.RED, ChatColor.DARK_RED);

    public StartupUtil() {
        this.start = System.nanoTime();
    }

    private String getMillis() {
        // Elapsed time is truncated, not rounded, to whole milliseconds. It is based on nanoTime,
        // so changes to the wall clock do not affect it.
        return String.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
    }

    public void printFinishMessage(ScoreboardPluginPP plugin) {
        plugin.getLogger().info("Finished startup procedure successfully after: " + getMillis() + "ms.");
    }

    public void sendStartupMessage(ScoreboardPluginPP plugin, boolean proMode, ConsoleCommandSender consoleCommandSender) {
        consoleCommandSender.sendMessage(ChatColor.DARK_GRAY + "________________________________________________________________________________");
        consoleCommandSender.sendMessage("");
        consoleCommandSender.sendMessage(ChatColor.AQUA + "You are running " + ChatColor.DARK_PURPLE + alternateColor("Scoreboard++", colors) + ChatColor.AQUA + " by" + ChatColor.GRAY + ": " + ChatColor.WHITE + "Kestrel");
        consoleCommandSender.sendMessage(ChatColor.AQUA + "Running " + ChatColor.GREEN + "v" + plugin.getDescription().getVersion() + ChatColor.AQUA + " on Bukkit, Java: " + VersionUtil.getJavaVersion());
        if (proMode) {
            consoleCommandSender.sendMessage(ChatColor.AQUA + "Thank you for purchasing the " + ChatColor.GOLD + "Premium edition");
        } else {
            consoleCommandSender.sendMessage(ChatColor.AQUA + "You are using the " + ChatColor.GRAY + "lite edition");
        }

        // Only UNSUPPORTED and WORKING add a line; FULLY_SUPPORTED prints no Java notice.
        if (VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.UNSUPPORTED)) {
            consoleCommandSender.sendMessage(ChatColor.DARK_RED + "Java 8-12 are fully supported right now!");
        } else if (VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.WORKING)) {
            consoleCommandSender.sendMessage(ChatColor.YELLOW + "You are using " + ChatColor.GOLD + "Java " + VersionUtil.getJavaVersion() + ChatColor.YELLOW + " Some features are disabled on this java version.");
        }
        consoleCommandSender.sendMessage(ChatColor.DARK_GRAY + "________________________________________________________________________________");
    }

    public void printUpdateMessage(String version, ConsoleCommandSender consoleCommandSender) {
        consoleCommandSender.sendMessage("[" + ChatColor.AQUA + "Scoreboard++" + ChatColor.RESET + "]" + ChatColor.YELLOW + " An update is available! " + ChatColor.GRAY + "[" + ChatColor.WHITE + version + ChatColor.GRAY + "]");
    }

    //Prefixes each character with a color taken in turn from the list
    public String alternateColor(String text, List<ChatColor> colors) {
        StringBuilder stringBuilder = new StringBuilder();
        // split("") yields one string per character. Empty text yields a single empty string, so
        // the result is just the first colour code.
        String[] splits = text.split("");
        // The index starts at 1, so the colour index is i % size - 1, clamped at 0. With ten
        // colours, the 12 characters of Scoreboard++ get colours 0 to 8, then 0 at i=10 and i=11,
        // then 1 at i=12.
        for (int i = 1; i < splits.length + 1; i++) {
            stringBuilder.append(colors.get(Math.max(0, i % colors.size() - 1)));
            stringBuilder.append(splits[i - 1]);
        }
        return stringBuilder.toString();
    }
}
