/*
 * Reports, through start, whether a class of the given name with a public validate method taking
 * the plugin type can be loaded by reflection. The method is only located, never invoked, and any
 * lookup failure yields false.
 */
package net.dalmeren.scoreboard.util;

import java.lang.reflect.Method;

import net.dalmeren.scoreboard.ScoreboardPluginPP;

public class SecurityUtil {

    public static boolean start(ScoreboardPluginPP plugin) {
        boolean pro = false;
        return checkIfPro(plugin);
    }

    // Premium mode is on when the Unlocker class with its validate method is present
    private static boolean checkIfPro(ScoreboardPluginPP plugin) {
        try {
            Class unlockerClass = Class.forName("net.dalmeren.scoreboard.security.Unlocker");
            Method method = unlockerClass.getMethod("validate", ScoreboardPluginPP.class);
            if (method == null) {
                return false;
            } else {
                return true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return false;
        }
    }
}
