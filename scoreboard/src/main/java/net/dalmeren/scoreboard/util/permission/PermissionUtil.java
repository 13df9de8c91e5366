/*
 * Chooses a permission backend from the detected dependency and builds it with the plugin's loaded
 * YAML configuration.
 */
package net.dalmeren.scoreboard.util.permission;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.dependencies.Dependency;

/**
 * Simple Class to get the permission interface.
 */
public class PermissionUtil {

    public static PermissionInterface getPermissionInterface(ScoreboardPluginPP scoreboardPluginPP, Dependency dependency) {
        PermissionInterface permissionInterface = null;
        // A null dependency yields null, and so does any dependency other than the three handled,
        // because permissionInterface stays null. Each call builds a fresh backend, so the
        // GroupManager case registers another listener every time.
        if (dependency == null) return null;
        if (dependency.equals(Dependency.LUCKY_PERMS))
            permissionInterface = new LuckyPermPermission(scoreboardPluginPP, scoreboardPluginPP.getConfigManager().getYamlConfiguration());
        else if (dependency.equals(Dependency.PEX))
            permissionInterface = new PexPermission(scoreboardPluginPP, scoreboardPluginPP.getConfigManager().getYamlConfiguration());
        else if (dependency.equals(Dependency.GROUP_MANAGER))
            permissionInterface = new GroupManagerPermission(scoreboardPluginPP, scoreboardPluginPP.getConfigManager().getYamlConfiguration());
        return permissionInterface;
    }

}
