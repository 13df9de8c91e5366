/*
 * Holds the tick interval for the timed scoreboard refresh: a disabled setting may omit it and
 * gets zero, while an enabled one must supply it.
 */
package net.dalmeren.scoreboard.scoreboard.scoreboardUpdates;

public class FixedTimeScoreboardUpdate extends ScoreboardUpdate {

    private int ticks;

    public FixedTimeScoreboardUpdate(Active active) {
        super(active);

        if (!active.equals(Active.DISABLED)) {
            throw new IllegalArgumentException("No ticks give for fixed reload while being enabled.");
        } else {
            ticks = 0;
        }

    }

    public FixedTimeScoreboardUpdate(Active active, int ticks) {
        super(active);

        this.ticks = ticks;
    }

    int getTicks() {
        return ticks;
    }
}
