/*
 * Reads a player's kills and deaths through DatabaseManager and derives a kill/death ratio,
 * returning three tokens. getKills and getDeaths each look up the user id separately, so one call
 * makes two id lookups plus the two count queries. With no manager or a disabled database both
 * counts are 0, and the ratio then shows the infinity sign.
 */
package net.dalmeren.scoreboard.scoreboard.placeholders;

import java.util.HashMap;

import net.dalmeren.scoreboard.io.database.DatabaseManager;
import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.entity.Player;

public class StatsPlaceholders implements PlaceHolder {

    private DatabaseManager databaseManager;

    public StatsPlaceholders(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        int kills = getKills(player);
        int deaths = getDeaths(player);
        String kd = getKd(String.valueOf(kills), String.valueOf(deaths));

        placeholders.put("<kills>", String.valueOf(kills));
        placeholders.put("<deaths>", String.valueOf(deaths));
        placeholders.put("<kd>", kd);

        return placeholders;
    }

    private int getKills(Player player) {
        // A null manager is accepted and treated like a disabled database, giving 0.
        if (this.databaseManager == null || !this.databaseManager.isDatabaseEnabled()) {
            return 0;
        }
        int userId = this.databaseManager.getDatabase().getUserId(player.getUniqueId().toString());
        return this.databaseManager.getDatabase().getKills(userId);
    }

    private int getDeaths(Player player) {
        if (this.databaseManager == null || !this.databaseManager.isDatabaseEnabled()) {
            return 0;
        }
        int userId = this.databaseManager.getDatabase().getUserId(player.getUniqueId().toString());
        return this.databaseManager.getDatabase().getDeaths(userId);
    }

    /**
     * The counts arrive as strings and are parsed back to double. Zero deaths gives the infinity
     * sign instead of a division, even with zero kills. Otherwise the ratio is rounded to two
     * places through Math.round, e.g. 7 kills and 3 deaths gives 2.333, then 233, then "2.33".
     * Whole results keep ".0", e.g. 4 and 2 gives "2.0".
     */
    private String getKd(String kills, String deaths) {
        double killsDouble = Double.parseDouble(kills);
        double deathsDouble = Double.parseDouble(deaths);

        String kd;
        if (deathsDouble == 0) {
            kd = "∞";
        } else {
            double kdRaw = killsDouble / deathsDouble;
            kd = String.valueOf((double) Math.round(kdRaw * 100) / 100);
        }
        return kd;
    }

}
