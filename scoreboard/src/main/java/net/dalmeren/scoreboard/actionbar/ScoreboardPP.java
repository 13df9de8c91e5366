/*
 * Declares a factory that registers an objective on a scoreboard from text lines.
 */
package net.dalmeren.scoreboard.actionbar;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public interface ScoreboardPP {
    Objective registerNewObjective(Scoreboard scoreboard, String[] lines);
}
