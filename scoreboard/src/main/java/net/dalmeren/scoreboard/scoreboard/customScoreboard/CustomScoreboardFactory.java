/*
 * Turns a template into a CustomScoreboard. The board is created with its pro flag set, and the
 * raw template title is applied. When the sidebar is enabled, one empty line team is added per
 * template line; filling in the text is left to later update calls.
 */
package net.dalmeren.scoreboard.scoreboard.customScoreboard;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.actionbar.ScoreboardPP;
import net.dalmeren.scoreboard.scoreboard.template.common.ScoreboardTemplate;

class CustomScoreboardFactory {
	private final ScoreboardPluginPP scoreboardPlugin;

	CustomScoreboardFactory(ScoreboardPluginPP scoreboardPlugin) {
		this.scoreboardPlugin = scoreboardPlugin;
	}

	CustomScoreboard generateScoreboard(ScoreboardTemplate scoreboardTemplate, ScoreboardPP scoreboardPP) {
		CustomScoreboard customScoreboard = new CustomScoreboard(scoreboardPlugin, scoreboardPP, scoreboardTemplate.isSidebarEnabled, true,
				scoreboardTemplate.customScoreboardPremiumSettings);

		//Title
		customScoreboard.setTitle(scoreboardTemplate.title);

		//Lines
		if (scoreboardTemplate.isSidebarEnabled) {
			customScoreboard.addLines(scoreboardTemplate.lines.size());
		}

		return customScoreboard;
	}
}
