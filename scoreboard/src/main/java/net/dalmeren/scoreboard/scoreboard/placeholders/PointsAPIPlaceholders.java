/*
 * Provides the player's points from PointsAPI, or a plain "No PointsAPI" notice when that
 * dependency was not reported loaded at construction.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import java.util.HashMap;

import me.BukkitPVP.PointsAPI.PointsAPI;

import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.entity.Player;

public class PointsAPIPlaceholders implements PlaceHolder {

    private DependencyLoad dependencyLoad;

    public PointsAPIPlaceholders(DependencyManager dependencyManager) {
        this.dependencyLoad = dependencyManager.getDependencyLoad(Dependency.POINTS_API);
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        // The notice is put first and overwritten only when the dependency is loaded, so the key
        // is present in both cases.
        placeholders.put("<points>", "No PointsAPI");

        if (dependencyLoad.equals(DependencyLoad.LOADED)) {
            placeholders.put("<points>", String.valueOf(PointsAPI.getPoints(player)));
        }

        return placeholders;
    }
}
