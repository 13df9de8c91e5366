/*
 * Probes the Bukkit plugin manager once, in the constructor, and records for each Dependency
 * whether its plugin is present and enabled. Five plugins are checked independently. The three
 * permission plugins are checked as a chain, so at most one is LOADED. Results never change
 * afterwards, so plugins enabled later are not seen.
 */
package net.dalmeren.scoreboard.io.dependencies;

import java.util.HashMap;

import org.bukkit.Bukkit;

public class DependencyManager {

    /**
     * Holds an entry for every Dependency constant once the constructor finishes, so a lookup with
     * a non-null key never returns null.
     */
    private final HashMap<Dependency, DependencyLoad> dependencies = new HashMap<>();

    public DependencyManager() {
        // A plugin counts as loaded only if it is registered and also enabled; a disabled plugin
        // is recorded as NOT_FOUND.
        if (Bukkit.getPluginManager().getPlugin("PointsAPI") != null && Bukkit.getPluginManager().getPlugin("PointsAPI").isEnabled()) {
            dependencies.put(Dependency.POINTS_API, DependencyLoad.LOADED);
        } else {
            dependencies.put(Dependency.POINTS_API, DependencyLoad.NOT_FOUND);
        }

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && Bukkit.getPluginManager().getPlugin("PlaceholderAPI").isEnabled()) {
            dependencies.put(Dependency.PLACEHOLDER_API, DependencyLoad.LOADED);
        } else {
            dependencies.put(Dependency.PLACEHOLDER_API, DependencyLoad.NOT_FOUND);
        }

        if (Bukkit.getPluginManager().getPlugin("Clans") != null && Bukkit.getPluginManager().getPlugin("Clans").isEnabled()) {
            dependencies.put(Dependency.CLANS, DependencyLoad.LOADED);
        } else {
            dependencies.put(Dependency.CLANS, DependencyLoad.NOT_FOUND);
        }

        // The plugin named Factions is recorded under SAVAGE_FACTIONS.
        if (Bukkit.getPluginManager().getPlugin("Factions") != null && Bukkit.getPluginManager().getPlugin("Factions").isEnabled()) {
            dependencies.put(Dependency.SAVAGE_FACTIONS, DependencyLoad.LOADED);
        } else {
            dependencies.put(Dependency.SAVAGE_FACTIONS, DependencyLoad.NOT_FOUND);
        }

        if (Bukkit.getPluginManager().getPlugin("Vault") != null && Bukkit.getPluginManager().getPlugin("Vault").isEnabled()) {
            dependencies.put(Dependency.VAULT, DependencyLoad.LOADED);
        } else {
            dependencies.put(Dependency.VAULT, DependencyLoad.NOT_FOUND);
        }

        // LuckPerms wins over PermissionsEx, and PermissionsEx over GroupManager. Once one is
        // found, the other two are marked FOUND_ALTERNATIVE even if they are not installed.
        // Example: with only GroupManager enabled, GROUP_MANAGER is LOADED and PEX and LUCKY_PERMS
        // are FOUND_ALTERNATIVE.
        if (Bukkit.getPluginManager().getPlugin("LuckPerms") != null && Bukkit.getPluginManager().getPlugin("LuckPerms").isEnabled()) {
            dependencies.put(Dependency.LUCKY_PERMS, DependencyLoad.LOADED);
            dependencies.put(Dependency.PEX, DependencyLoad.FOUND_ALTERNATIVE);
            dependencies.put(Dependency.GROUP_MANAGER, DependencyLoad.FOUND_ALTERNATIVE);
        } else if (Bukkit.getPluginManager().getPlugin("PermissionsEx") != null && Bukkit.getPluginManager().getPlugin("PermissionsEx").isEnabled()) {
            dependencies.put(Dependency.PEX, DependencyLoad.LOADED);
            dependencies.put(Dependency.LUCKY_PERMS, DependencyLoad.FOUND_ALTERNATIVE);
            dependencies.put(Dependency.GROUP_MANAGER, DependencyLoad.FOUND_ALTERNATIVE);
        } else if (Bukkit.getPluginManager().getPlugin("GroupManager") != null && Bukkit.getPluginManager().getPlugin("GroupManager").isEnabled()) {
            dependencies.put(Dependency.GROUP_MANAGER, DependencyLoad.LOADED);
            dependencies.put(Dependency.PEX, DependencyLoad.FOUND_ALTERNATIVE);
            dependencies.put(Dependency.LUCKY_PERMS, DependencyLoad.FOUND_ALTERNATIVE);
        } else {
            dependencies.put(Dependency.PEX, DependencyLoad.NOT_FOUND);
            dependencies.put(Dependency.GROUP_MANAGER, DependencyLoad.NOT_FOUND);
            dependencies.put(Dependency.LUCKY_PERMS, DependencyLoad.NOT_FOUND);
        }
    }

    public DependencyLoad getDependencyLoad(Dependency dependency) {
        return dependencies.get(dependency);
    }

    /**
     * Returns the one permission plugin marked LOADED, or null when none of the three was found.
     * The constructor marks at most one, so the order of checks matches its priority.
     */
    public Dependency getPermissionDependency() {
        if (dependencies.get(Dependency.LUCKY_PERMS).equals(DependencyLoad.LOADED)) {
            return Dependency.LUCKY_PERMS;
        }

        if (dependencies.get(Dependency.PEX).equals(DependencyLoad.LOADED)) {
            return Dependency.PEX;
        }

        if (dependencies.get(Dependency.GROUP_MANAGER).equals(DependencyLoad.LOADED)) {
            return Dependency.GROUP_MANAGER;
        }

        return null;
    }

    /**
     * Returns the internal map itself, so changes a caller makes affect later lookups.
     */
    public HashMap<Dependency, DependencyLoad> getDependencies() {
        return dependencies;
    }
}
