/*
 * Derives version numbers from runtime strings: the Java major version, a support status built
 * from it, the Minecraft minor number, and one segment of the server class's package name.
 */
package net.dalmeren.scoreboard.util;

import org.bukkit.Bukkit;

public class VersionUtil {
    static int getJavaVersion() {
        String version = System.getProperty("java.version");
        if (!version.contains(".")) {
            return Integer.parseInt(version);
        } else {
            // For the old scheme, 1.8.0_292 gives pos 1 and pos2 3, so substring(2, 3) is 8; for
            // 11.0.2 the else branch takes the text before the first dot, 11.
            if (version.startsWith("1.")) {
                int pos = version.indexOf('.');
                int pos2 = version.indexOf('.', pos + 1);
                return Integer.parseInt(version.substring((pos + 1), pos2));
            } else {
                return Integer.parseInt(version.substring(0, version.indexOf(".")));
            }
        }
    }

    public static JavaVersionStatus getJavaSupportStatus() {
        if (getJavaVersion() > 7) {
            return JavaVersionStatus.FULLY_SUPPORTED;
        } else {
            return JavaVersionStatus.UNSUPPORTED;
        }
    }

    public static int getSimplifiedMinecraftVersion() {
        if (Bukkit.getBukkitVersion().split("\\.").length > 3){
            // 1.16.5-R0.1-SNAPSHOT has four dot parts, so the text from index 2 to the next dot
            // gives 16. 1.8-R0.1-SNAPSHOT has three, so the text up to the dash gives 8.
            return Integer.parseInt(Bukkit.getBukkitVersion().substring(2, Bukkit.getBukkitVersion().indexOf(".", 2)));
        } else {
            return Integer.parseInt(Bukkit.getBukkitVersion().substring(2, Bukkit.getBukkitVersion().indexOf("-", 1)));
        }
    }

    public static String getSpigotApiVersion(){
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

    public enum JavaVersionStatus {
        FULLY_SUPPORTED,
        WORKING,
        UNSUPPORTED
    }
}
