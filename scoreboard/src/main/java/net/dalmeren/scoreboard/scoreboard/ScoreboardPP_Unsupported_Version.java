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
     * @param params
     * @return
     */
    @Override
    public Objective registerNewObjective(Scoreboard scoreboard, String[] params) {
        return scoreboard.registerNewObjective(params[0], params[1], params[2]);
    }
}
