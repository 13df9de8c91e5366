/*
 * Lists the triggers that can redraw scoreboards, each with a display label. The logger iterates
 * values(), so the order of the constants sets its initial map order.
 */
package net.dalmeren.scoreboard.scoreboard.scoreboardUpdates;

public enum ScoreboardUpdateType {

    FIXED_TICKS("Fixed update"),
    ON_DEATH("On death"),
    ON_KILL("On kill"),
    ON_POINT_CHANGE("On points change"),
    ON_JOIN("On join"),
    ON_LEAVE("On leave"),
    ON_RANK_CHANGE("On rank change"),
    ON_TEMPLATE_CHANGE("On template change"),
    ON_PERMISSION_RECALCULATION("On permission recalculation");

    private final String name;

    ScoreboardUpdateType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
