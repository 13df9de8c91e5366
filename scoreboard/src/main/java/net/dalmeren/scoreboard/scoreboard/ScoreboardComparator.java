package net.dalmeren.scoreboard.scoreboard;

import java.util.Comparator;
import java.util.Map;

import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateLogger;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateType;

/**
 * The overloaded comparator we'll use to sort the ScoreboardUpdateLogger log
 */
public class ScoreboardComparator implements Comparator<Map.Entry<ScoreboardUpdateType, ScoreboardUpdateLogger.ScoreboardUpdateLog>> {

    /**
     * Criteria: By total updates
     * @return A negative if value2 has more total updates, a 0 if they are the same and a positive if value1 has more totals
     */
    @Override
    public int compare(Map.Entry<ScoreboardUpdateType, ScoreboardUpdateLogger.ScoreboardUpdateLog> value1,
                       Map.Entry<ScoreboardUpdateType, ScoreboardUpdateLogger.ScoreboardUpdateLog> value2) {
        return value1.getValue().getTotalUpdates() - value2.getValue().getTotalUpdates();
    }
}
