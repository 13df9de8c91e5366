// Stand-in for Bukkit's Objective: a display name, a slot and a score per entry.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final Map<String, Score> scores = new LinkedHashMap<>();
    private String displayName;
    private DisplaySlot displaySlot;

    Objective(Scoreboard scoreboard, String name, String displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Up to 1.12 a display name holds at most 32 characters, as on those servers. */
    public void setDisplayName(String displayName) {
        if (Team.legacy() && displayName.length() > 32) {
            throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        }
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        scoreboard.clearSlot(slot);
        this.displaySlot = slot;
    }

    void clearSlot(DisplaySlot slot) {
        if (displaySlot == slot) {
            displaySlot = null;
        }
    }

    public synchronized Score getScore(String entry) {
        return scores.computeIfAbsent(entry, Score::new);
    }

    /** The scores set so far, the highest first, as the sidebar shows them. */
    public synchronized List<Score> getScores() {
        List<Score> list = new ArrayList<>(scores.values());
        list.sort((a, b) -> Integer.compare(b.getScore(), a.getScore()));
        return list;
    }
}
