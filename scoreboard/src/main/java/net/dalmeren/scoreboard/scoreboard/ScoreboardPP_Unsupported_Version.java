package net.dalmeren.scoreboard.scoreboard;

import net.dalmeren.scoreboard.actionbar.ScoreboardPP;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Fallback for server versions without a dedicated implementation
 */
public class ScoreboardPP_Unsupported_Version implements ScoreboardPP {

    /**
     * Registers the objective with the standard Bukkit API
     * @param scoreboard
     * @param strings
     * @return
     */
    @Override
    public Objective registerNewObjective(Scoreboard scoreboard, String[] strings) {
        return scoreboard.registerNewObjective(strings[0], strings[1], strings[2]);
    }
}
