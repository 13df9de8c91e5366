/*
 * Builds the seven clan placeholders for one player as a map from token to display text. The
 * constructor reads the load state of the Clans dependency once, and getPlaceHolders checks that
 * stored state before touching the Clans API, so Clans classes are called only when the dependency
 * was reported loaded. All three branches put the same seven keys, so callers get every token in
 * every state. Only the values differ: a red not-installed notice, the clan's own data, or a red
 * not-in-a-clan notice.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import de.treona.clans.Clans;
import de.treona.clans.common.Clan;

import java.util.HashMap;

import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ClansPlaceholders implements PlaceHolder {

    private DependencyLoad dependencyLoad;

    public ClansPlaceholders(DependencyManager dependencyManager) {
        // The load state is taken here and is not updated anywhere in this class, so a later
        // change in the dependency still reads as the state at construction.
        this.dependencyLoad = dependencyManager.getDependencyLoad(Dependency.CLANS);
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        if (!this.dependencyLoad.equals(DependencyLoad.LOADED)) {
            placeholders.put("<clan>", ChatColor.RED + "Clans not installed");
            placeholders.put("<clanTag>", ChatColor.RED + "Clans not installed");
            placeholders.put("<clanMembers>", ChatColor.RED + "Clans not installed");
            placeholders.put("<clanWins>", ChatColor.RED + "Clans not installed");
            placeholders.put("<clanLosses>", ChatColor.RED + "Clans not installed");
            placeholders.put("<clanElo>", ChatColor.RED + "Clans not installed");
            placeholders.put("<clanOwner>", ChatColor.RED + "Clans not installed");
        } else {
            // A null result means the player belongs to no clan and selects the not-in-a-clan
            // branch.
            Clan clan = Clans.getClan(player);
            if (clan != null) {
                placeholders.put("<clan>", clan.getClanName());
                placeholders.put("<clanTag>", clan.getClanTag());
                // Members are shown as a count, e.g. a clan with 4 members gives "4".
                placeholders.put("<clanMembers>", String.valueOf(clan.getMembers().size()));
                placeholders.put("<clanWins>", String.valueOf(clan.getWins()));
                placeholders.put("<clanLosses>", String.valueOf(clan.getLosses()));
                placeholders.put("<clanElo>", String.valueOf(clan.getElo()));
                // getOwner() is resolved through Bukkit's offline player lookup so the owner's
                // name is shown rather than the raw owner value.
                placeholders.put("<clanOwner>", Bukkit.getOfflinePlayer(clan.getOwner()).getName());
            } else {
                placeholders.put("<clan>", ChatColor.RED + "Not in a clan");
                placeholders.put("<clanTag>", ChatColor.RED + "Not in a clan");
                placeholders.put("<clanMembers>", ChatColor.RED + "Not in a clan");
                placeholders.put("<clanWins>", ChatColor.RED + "Not in a clan");
                placeholders.put("<clanLosses>", ChatColor.RED + "Not in a clan");
                placeholders.put("<clanElo>", ChatColor.RED + "Not in a clan");
                placeholders.put("<clanOwner>", ChatColor.RED + "Not in a clan");
            }
        }

        return placeholders;
    }

}
