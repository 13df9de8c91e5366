/*
 * Adapts PlaceholderAPI. It adds no tokens to the map and instead rewrites a whole line in
 * replaceString. When the dependency was not reported loaded at construction, the line comes back
 * unchanged, so PlaceholderAPI is called only when it is loaded.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import java.util.HashMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.entity.Player;

public class PlaceholderAPIPlaceholders implements PlaceHolder {

    private DependencyLoad dependencyLoad;

    public PlaceholderAPIPlaceholders(DependencyManager dependencyManager) {
        this.dependencyLoad = dependencyManager.getDependencyLoad(Dependency.PLACEHOLDER_API);
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        return new HashMap<>();
    }

    public String replaceString(Player player, String line) {
        if(!dependencyLoad.equals(DependencyLoad.LOADED)) {
            return line;
        }
        return PlaceholderAPI.setPlaceholders(player, line);
    }

}
