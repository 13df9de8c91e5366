/*
 * Counts scoreboard redraws per trigger type, keeping lifetime totals and minute stamps for
 * recent-rate queries. The constructor seeds one log per type, so every lookup by type finds an
 * entry. Callers record redraws through addUpdate, read paged busiest-first views through
 * getUpdates, and prune old stamps through getUpdatesAndCleanLog.
 */
package net.dalmeren.scoreboard.scoreboard.scoreboardUpdates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.dalmeren.scoreboard.scoreboard.ScoreboardComparator;

public class ScoreboardUpdateLogger {

    private final LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLog> updates = new LinkedHashMap<>();
    /**
     * Sum over all types; each addUpdate raises both this and the matching log's own counter.
     */
    private int totalUpdates = 0;

    public enum UpdateInterval {
        ONE_MIN(1),
        FIVE_MIN(5),
        FIFTEEN_MIN(15);

        private final int timeToLive;

        UpdateInterval(int timeToLive) {
            this.timeToLive = timeToLive;
        }
    }

    public class ScoreboardUpdateLog {

        private int totalUpdates = 0;
        /**
         * Minute stamps derived from System.nanoTime, whose origin is arbitrary, so they are only
         * compared with each other and with the current stamp.
         */
        private final List<Long> updates = new ArrayList<>();

        ScoreboardUpdateLog() {
        }

        public int getTotalUpdates() {
            return totalUpdates;
        }

        public long updates(UpdateInterval updateInterval) {
            // Counts stamps still inside the window at whole-minute resolution. A stamp of 100
            // with FIVE_MIN counts while the current minute is 100 to 104 and drops out at 105.
            long minutes = TimeUnit.NANOSECONDS.toMinutes(System.nanoTime());
            return updates.stream().filter(update -> (update + updateInterval.timeToLive) > minutes).count();
        }

        void addUpdate() {
            updates.add(TimeUnit.NANOSECONDS.toMinutes(System.nanoTime()));
            totalUpdates++;
        }

        // Drops entries older than fifteen minutes
        void removeOldLogs() {
            List<Long> elementsToRemove = new ArrayList<>();
            long minutes = TimeUnit.NANOSECONDS.toMinutes(System.nanoTime());
            // A stamp of 100 is removed once the current minute reaches 116, which keeps every
            // stamp that FIFTEEN_MIN can still count.
            updates.stream().filter(time -> minutes - time > 15).forEach(elementsToRemove::add);

            updates.removeAll(elementsToRemove);
        }
    }

    public ScoreboardUpdateLogger() {
        Arrays.stream(ScoreboardUpdateType.values()).forEach(type -> updates.put(type, new ScoreboardUpdateLog()));
    }

    public int getTotalUpdates() {
        return totalUpdates;
    }

    void addUpdate(ScoreboardUpdateType type) {
        updates.get(type).addUpdate();
        totalUpdates++;
    }

    public LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLog> getUpdates(int page) {
        LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLog> orderedMap = getOrderedMap();
        LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLog> resultMap = new LinkedHashMap<>();

        // Page 1 covers positions 0 to 4 and page 2 covers positions 5 to 9. The end is clamped to
        // the number of types, so with nine types page 2 returns four entries.
        for (int i = (5 * page) - 5; i < Math.min(page * 5, getOrderedMap().size()); i++) {
            final ScoreboardUpdateType type = new ArrayList<>(orderedMap.keySet()).get(i);
            resultMap.put(type, orderedMap.get(type));
        }
        return resultMap;
    }

    private LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLog> getOrderedMap() {
        // Sorts by the reverse of ScoreboardComparator's order. Collecting into a LinkedHashMap
        // keeps that order, and the keys from a map are already unique.
        Stream<Map.Entry<ScoreboardUpdateType, ScoreboardUpdateLog>> sorted = updates.entrySet().stream()
                .sorted(new ScoreboardComparator().reversed());

        return sorted.collect(
                Collectors.toMap(
                                Map.Entry::getKey,
                                Map.Entry::getValue,
                                (e1, e2) -> e1, LinkedHashMap::new
                        )
                );
    }

    public LinkedHashMap<ScoreboardUpdateType, ScoreboardUpdateLog> getUpdatesAndCleanLog() {
        updates.keySet().forEach(key -> updates.get(key).removeOldLogs());
        // Returns the live map, so later updates show through it.
        return updates;
    }
}
