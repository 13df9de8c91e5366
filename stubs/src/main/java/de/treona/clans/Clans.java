// Stand-in for the Clans plugin: the static getClan this plugin calls, clans kept in memory.
package de.treona.clans;

import de.treona.clans.common.Clan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Clans extends JavaPlugin {

    /** Every clan made with /clan create since the server started. */
    private static final List<Clan> CLANS = new ArrayList<>();

    @Override
    public void onEnable() {
        getCommand("clan").setExecutor(new ClansCommand());
    }

    /** The clan the player is a member of, or null. */
    public static Clan getClan(Player player) {
        return clanOf(player.getUniqueId());
    }

    static Clan clanOf(UUID member) {
        return CLANS.stream().filter(clan -> clan.getMembers().contains(member)).findFirst().orElse(null);
    }

    /** The clan with this name, in any letter case, or null. */
    static Clan byName(String name) {
        return CLANS.stream().filter(clan -> clan.getClanName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    static void add(Clan clan) {
        CLANS.add(clan);
    }
}
