/*
 * Converts templates to and from JSON with a new default Gson per call; malformed input throws a
 * JsonParseException subtype, which readTemplate catches.
 */
package net.dalmeren.scoreboard.scoreboard.template;

import com.google.gson.Gson;

import net.dalmeren.scoreboard.scoreboard.template.common.ScoreboardTemplate;

class ScoreboardTemplateFileParser {

    static String parseScoreboardToString(ScoreboardTemplate scoreboardTemplate) {
        return new Gson().toJson(scoreboardTemplate);
    }

    static ScoreboardTemplate parseScoreboardTemplateFromString(String rawTemplate) {
        return new Gson().fromJson(rawTemplate, ScoreboardTemplate.class);
    }
}
