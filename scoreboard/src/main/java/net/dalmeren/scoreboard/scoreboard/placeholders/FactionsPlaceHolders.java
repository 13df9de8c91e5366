/*
 * Builds six faction placeholders for a player from the SavageFactions API when that dependency
 * was reported loaded at construction. To find the player, it scans the members of every faction
 * for one whose online player equals the given player. It then reads the tag, kills, description,
 * online count, member count and power from that member's faction. Every branch puts the same six
 * keys, with a red notice as the value when the dependency is not loaded or no matching member is
 * found.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FactionsPlaceHolders implements PlaceHolder {

    private DependencyLoad dependencyLoad;

    public FactionsPlaceHolders(DependencyManager dependencyManager) {
        this.dependencyLoad = dependencyManager.getDependencyLoad(Dependency.SAVAGE_FACTIONS);
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        if (!this.dependencyLoad.equals(DependencyLoad.LOADED)) {
            placeholders.put("<fTag>", ChatColor.RED + "SavageFactions not installed");
            placeholders.put("<fKills>", ChatColor.RED + "SavageFactions not installed");
            placeholders.put("<fDescription>", ChatColor.RED + "SavageFactions not installed");
            placeholders.put("<fOnline>", ChatColor.RED + "SavageFactions not installed");
            placeholders.put("<fMembers>", ChatColor.RED + "SavageFactions not installed");
            placeholders.put("<fPower>", ChatColor.RED + "SavageFactions not installed");
        } else {
            // All factions and their members are scanned on each call, so the cost grows with the
            // number of factions and members.
            List<Faction> factions = Factions.getInstance().getAllFactions();

            FPlayer fPlayer = null;
            for (Faction faction : factions) {
                // findAny().get() throws NoSuchElementException when a faction has no match. The
                // catch skips that faction and keeps any earlier match, so fPlayer ends as the
                // match from the last faction that had one.
                try {
                    // Members without an online player are filtered out before the comparison, so
                    // only online members can match.
                    fPlayer = faction.getFPlayers().stream().filter(member -> member.getPlayer() != null && member.getPlayer().equals(player)).findAny().get();
                } catch (NoSuchElementException ignored) {}
            }

            // A null here covers both no factions at all and no faction containing the online
            // player.
            if(fPlayer == null) {
                placeholders.put("<fTag>", ChatColor.RED + "Not in a faction");
                placeholders.put("<fKills>", ChatColor.RED + "Not in a faction");
                placeholders.put("<fDescription>", ChatColor.RED + "Not in a faction");
                placeholders.put("<fOnline>", ChatColor.RED + "Not in a faction");
                placeholders.put("<fMembers>", ChatColor.RED + "Not in a faction");
                placeholders.put("<fPower>", ChatColor.RED + "Not in a faction");
            } else {
                placeholders.put("<fTag>", fPlayer.getFaction().getTag());
                placeholders.put("<fKills>", String.valueOf(fPlayer.getFaction().getKills()));
                placeholders.put("<fDescription>", fPlayer.getFaction().getDescription());
                placeholders.put("<fOnline>", String.valueOf(fPlayer.getFaction().getOnlinePlayers().size()));
                placeholders.put("<fMembers>", String.valueOf(fPlayer.getFaction().getFPlayers().size()));
                // Power is cast to int, which truncates toward zero, e.g. 12.9 shows as 12.
                placeholders.put("<fPower>", String.valueOf((int)fPlayer.getFaction().getPower()));
            }
        }

        return placeholders;
    }

}
