/*
 * Picks the Actionbar implementation that matches the running server's Spigot API version string.
 * Each version it knows, from v1_8_R3 through v1_16_R3, maps to its own class. Any other version
 * falls back to the generic scheduled-chat implementation.
 */
package net.dalmeren.scoreboard.actionbar;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.util.VersionUtil;

public class ActionbarUtil {

    public static Actionbar setupActionbar(ScoreboardPluginPP scoreboardPlugin){
        // The fallback is created first, so it is what gets returned when no branch matches or the
        // version lookup throws.
        Actionbar actionbar = new Actionbar_Unsupported_Version(scoreboardPlugin);
        try {
            // If getting the version throws ArrayIndexOutOfBoundsException, the empty catch leaves
            // the fallback in place.
            String version = VersionUtil.getSpigotApiVersion();
            if (version.equalsIgnoreCase("v1_8_R3")) {
                actionbar = new Actionbar_v1_8_R3();
            } else if (version.equalsIgnoreCase("v1_9_R2")) {
                actionbar = new Actionbar_v1_9_R2();
            } else if (version.equalsIgnoreCase("v1_10_R1")) {
                actionbar = new Actionbar_v1_10_R1();
            } else if (version.equalsIgnoreCase("v1_11_R1")) {
                actionbar = new Actionbar_v1_11_R1();
            } else if (version.equalsIgnoreCase("v1_12_R1")) {
                actionbar = new Actionbar_v1_12_R1();
            } else if (version.equalsIgnoreCase("v1_13_R2")) {
                actionbar = new Actionbar_v1_13_R2();
            } else if (version.equalsIgnoreCase("v1_14_R1")) {
                actionbar = new Actionbar_v1_14_R1();
            } else if (version.equalsIgnoreCase("v1_15_R1")) {
                actionbar = new Actionbar_v1_15_R1();
            } else if (version.equalsIgnoreCase("v1_16_R3")) {
                actionbar = new Actionbar_v1_16_R3();
            }
        } catch (ArrayIndexOutOfBoundsException e){}
        return actionbar;
    }

}
