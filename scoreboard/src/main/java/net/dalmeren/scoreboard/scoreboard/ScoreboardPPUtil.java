/*
 * Maps the server's Spigot API version string to the ScoreboardPP implementation built for that
 * revision, so callers get one object whose registerNewObjective suits the running server. Any
 * version not matched below falls back to ScoreboardPP_Unsupported_Version, which passes the first
 * three params straight to the Bukkit Scoreboard API.
 */
package net.dalmeren.scoreboard.scoreboard;

import net.dalmeren.scoreboard.actionbar.ScoreboardPP;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_10_R1;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_11_R1;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_12_R1;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_13_R2;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_14_R1;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_15_R1;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_16_R3;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_8_R3;
import net.dalmeren.scoreboard.scoreboardPP.ScoreboardPP_v1_9_R2;
import net.dalmeren.scoreboard.util.VersionUtil;

/**
 * Util to return the supported ScoreboardPP version's
 */
public class ScoreboardPPUtil {

    /**
     * Returns the ScoreboardPP version for this version of the api
     * @return
     */
    public static ScoreboardPP getScoreboardPP() {
        String version = VersionUtil.getSpigotApiVersion();
        // Setting the fallback first means an unlisted string, for example "v1_16_R2", still
        // yields a usable implementation instead of null.
        ScoreboardPP scoreboardPP = new ScoreboardPP_Unsupported_Version();
        // Each check ignores case but must match the whole string, so only these exact revisions
        // get a dedicated class.
        if (version.equalsIgnoreCase("v1_8_R3")) {
            scoreboardPP = new ScoreboardPP_v1_8_R3();
        } else if (version.equalsIgnoreCase("v1_9_R2")) {
            scoreboardPP = new ScoreboardPP_v1_9_R2();
        } else if (version.equalsIgnoreCase("v1_10_R1")) {
            scoreboardPP = new ScoreboardPP_v1_10_R1();
        } else if (version.equalsIgnoreCase("v1_11_R1")) {
            scoreboardPP = new ScoreboardPP_v1_11_R1();
        } else if (version.equalsIgnoreCase("v1_12_R1")) {
            scoreboardPP = new ScoreboardPP_v1_12_R1();
        } else if (version.equalsIgnoreCase("v1_13_R2")) {
            scoreboardPP = new ScoreboardPP_v1_13_R2();
        } else if (version.equalsIgnoreCase("v1_14_R1")) {
            scoreboardPP = new ScoreboardPP_v1_14_R1();
        } else if (version.equalsIgnoreCase("v1_15_R1")) {
            scoreboardPP = new ScoreboardPP_v1_15_R1();
        } else if (version.equalsIgnoreCase("v1_16_R3")) {
            scoreboardPP = new ScoreboardPP_v1_16_R3();
        }
        // Each call builds a new instance, and nothing is cached between calls.
        return scoreboardPP;
    }
}
