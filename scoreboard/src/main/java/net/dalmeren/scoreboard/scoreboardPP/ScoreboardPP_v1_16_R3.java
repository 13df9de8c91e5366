/*
 * Registers an objective with the three-argument Bukkit call, using params[0] as name, params[1]
 * as criteria and params[2] as display name.
 */
package net.dalmeren.scoreboard.scoreboardPP;

import net.dalmeren.scoreboard.actionbar.ScoreboardPP;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardPP_v1_16_R3 implements ScoreboardPP {
    @Override
    public Objective registerNewObjective(Scoreboard scoreboard, String[] params) {
        return scoreboard.registerNewObjective(params[0], params[1], params[2]);

    }
}
