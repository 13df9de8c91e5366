/*
 * Supplies placeholders that need no optional dependency: an ampersand colour-code mapping, player
 * counts, the player's display name, heap figures from Runtime, and CPU load and OS name from the
 * platform OperatingSystemMXBean. Every value is read fresh on each call, and nothing is kept
 * between calls.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;

import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DefaultPlaceholders implements PlaceHolder {

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        // Mapping "&" to the section sign lets configured lines use ampersand colour codes, which
        // Bukkit renders through the section sign.
        placeholders.put("&", "§");
        placeholders.put("<maxOnlinePlayers>", String.valueOf(Bukkit.getMaxPlayers()));
        placeholders.put("<onlinePlayers>", String.valueOf(Bukkit.getOnlinePlayers().size()));
        placeholders.put("<player>", player.getDisplayName());
        Runtime runtime = Runtime.getRuntime();
        NumberFormat format = NumberFormat.getInstance();
        long maxMemory = runtime.maxMemory();
        long allocatedMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        // This is the used share of the currently allocated heap. For example, 256 free of 1024
        // allocated gives 75.00.
        placeholders.put("<ramUsage>", roundToTwoDecimals((double) (allocatedMemory - freeMemory) / allocatedMemory * 100));
        // Byte counts are integer-divided by 1024, so they show in kilobytes rounded down and
        // grouped by the default locale, e.g. 1048576 bytes gives "1,024" in an English locale.
        placeholders.put("<freeRam>", format.format(freeMemory / 1024L));
        placeholders.put("<allocatedRam>", format.format(allocatedMemory / 1024L));
        placeholders.put("<maxRam>", format.format(maxMemory / 1024L));
        // Adds the free part of the allocated heap to the headroom not yet allocated, e.g. 256 KB
        // free, 1,024 KB allocated and 4,096 KB max gives 256 + 3,072 = 3,328.
        placeholders.put("<totalFreeRam>", format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024L));
        OperatingSystemMXBean osBean = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);
        // getProcessCpuLoad reports a fraction from 0 to 1, or a negative value when unavailable;
        // it is scaled here to percent.
        double cpuUsage = osBean.getProcessCpuLoad() * 100;
        placeholders.put("<cpu>", roundToTwoDecimals(cpuUsage));
        placeholders.put("<os>", osBean.getName());

        return placeholders;
    }

    /**
     * BigDecimal is built from the exact double and rounded half up to two places, e.g. 3.14159
     * gives "3.14" and 75.0 gives "75.00". toPlainString keeps exponent notation out. A NaN or
     * infinite input makes the BigDecimal constructor throw NumberFormatException.
     */
    private String roundToTwoDecimals(double input) {
        BigDecimal bigDecimal = new BigDecimal(input);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.toPlainString();
    }

}
