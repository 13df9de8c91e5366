/*
 * Provides the player's Vault balance and a leaderboard of the richest offline players as <vTopN>
 * name and <vTopNBalance> tokens. The constructor records Vault's load state and looks up the
 * registered Economy provider once, only when Vault is loaded. getPlaceHolders then takes one of
 * three paths: Vault not loaded, no provider registered, or a provider present. With a provider,
 * it reads every offline player's balance on each call, sorts them in descending order and fills
 * the ranks.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultPlaceholders implements PlaceHolder {

    private DependencyLoad dependencyLoad;
    /**
     * Stays null when Vault is not loaded or no Economy provider was registered at construction;
     * getPlaceHolders checks for that null.
     */
    private RegisteredServiceProvider<Economy> registeredServiceProvider;

    public VaultPlaceholders(DependencyManager dependencyManager) {
        this.dependencyLoad = dependencyManager.getDependencyLoad(Dependency.VAULT);
        if(dependencyLoad.equals(DependencyLoad.LOADED)) {
            this.registeredServiceProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        }
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        if (!dependencyLoad.equals(DependencyLoad.LOADED)) {
            placeholders.put("<balance>", ChatColor.DARK_RED + "No Vault");
            // Without Vault, ranks 0 through 19 get the notice so that those tokens are still
            // replaced.
            for(int i = 0; i < 20; i++) {
                placeholders.put("<vTop" + i + ">", ChatColor.DARK_RED + "No Vault");
                placeholders.put("<vTop" + i + "Balance>", ChatColor.DARK_RED + "No Vault");
            }
            return placeholders;
        }

        // The registration is not looked up again after construction, so a provider registered
        // later is not seen here.
        if (registeredServiceProvider == null) {
            placeholders.put("<balance>", "No Vault installed");
            for(int i = 0; i < 20; i++) {
                placeholders.put("<vTop" + i + ">", ChatColor.DARK_RED + "No Vault");
                placeholders.put("<vTop" + i + "Balance>", ChatColor.DARK_RED + "No Vault");
            }
        } else {
            Economy economy = registeredServiceProvider.getProvider();
            // Balances are collected in a HashMap, so players with equal balances come out of the
            // sort in the map's unspecified order.
            HashMap<OfflinePlayer, Double> players = new HashMap<>();
            // Every known offline player's balance is queried on each call, so the cost grows with
            // that player count.
            for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
                double balance = economy.getBalance(offlinePlayer);
                players.put(offlinePlayer, balance);
            }
            placeholders.put("<balance>", roundToTwoDecimals(economy.getBalance(player)));
            // richest players first
            List<Map.Entry<OfflinePlayer, Double>> orderedTopPlayers = players.entrySet().stream()
                    .sorted(Comparator.comparing(Map.Entry<OfflinePlayer, Double>::getValue).reversed())
                    .collect(Collectors.toList());
            // Ranks 1 to 19 are filled as far as there are players; a rank without a player
            // stays unreplaced.
            for(int i = 1; i <= Math.min(19, orderedTopPlayers.size()); i++) {
                // Rank i reads list index i - 1, e.g. <vTop1> is the highest balance.
                placeholders.put("<vTop" + i + ">", orderedTopPlayers.get(i - 1).getKey().getName());
                placeholders.put("<vTop" + i + "Balance>", roundToTwoDecimals(orderedTopPlayers.get(i - 1).getValue()));
            }
        }

        return placeholders;
    }

    /**
     * Same half-up, two-place rounding as in the default placeholders, e.g. 1234.5 gives
     * "1234.50".
     */
    private static String roundToTwoDecimals(double input) {
        BigDecimal bigDecimal = new BigDecimal(input);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.toPlainString();
    }
}
