/*
 * Builds one player's Bukkit scoreboard: a sidebar objective whose lines are fixed, invisible
 * entries, each owned by a numbered team. Changing a line's text means changing that team's prefix
 * and suffix, not the entry. Callers add line teams first, then push text through setTitle and
 * update, and finally call build to assign scores and, optionally, tab-list group teams. Tab-list
 * order uses separate teams named by group index plus "prefix", which are rebuilt from the
 * permission groups.
 */
package net.dalmeren.scoreboard.scoreboard.customScoreboard;

import java.util.ArrayList;
import java.util.List;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.actionbar.ScoreboardPP;
import net.dalmeren.scoreboard.util.VersionUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Scoreboard with methods to update the title and lines specified by the factory
 */
class CustomScoreboard {
	private final Scoreboard scoreboard;
	/**
	 * Line i here belongs to the team named i; the list only grows.
	 */
	private final List<CustomScoreboardLine> lines;

	private final ScoreboardPluginPP plugin;
	private final boolean isPro;
	private final CustomScoreboardPremiumSettings customScoreboardPremiumSettings;
	/**
	 * Null when the sidebar is disabled; setTitle and update return early in that case.
	 */
	private Objective objective;
	private final boolean isSidebarEnabled;

	CustomScoreboard(ScoreboardPluginPP plugin, ScoreboardPP scoreboardPP, boolean isSidebarEnabled, boolean isPro, CustomScoreboardPremiumSettings customScoreboardPremiumSettings) {
		this.plugin = plugin;
		this.isPro = isPro;
		this.lines = new ArrayList<>();

		this.customScoreboardPremiumSettings = customScoreboardPremiumSettings;

		this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();

		this.isSidebarEnabled = isSidebarEnabled;
		if (this.isSidebarEnabled) {
			objective = this.registerNewObjective(scoreboardPP);
			objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		}
	}

	private Objective registerNewObjective(ScoreboardPP scoreboardPP) {
		return scoreboardPP.registerNewObjective(this.scoreboard, new String[]{"aaa", "bbb", "ccc"});
	}

	void updateTabListOrderTeams() {
		if (plugin.getPermissionInterface() == null) {
			return;
		}
		// Returns without rebuilding at the first group index that has no team, leaving later
		// teams untouched.
		int groups = plugin.getPermissionInterface().getGroups().size();
		for (int i = 0; i < groups; i++) {
			Team team = scoreboard.getTeam(i + "prefix");
			if (team == null) {
				return;
			}
			// Entries are gathered first and removed after the iteration finishes, so removal does
			// not run while the entry set is being walked.
			List<String> entriesToRemove = new ArrayList<>();
			team.getEntries().forEach(entry -> {
				try {
					entriesToRemove.add(entry);
				} catch (IllegalStateException ignored) {}
			});
			try {
				entriesToRemove.forEach(team::removeEntry);
			} catch (IllegalStateException ignored) {}
		}
		setupTabListOrder();
	}

	private void setupTabListOrder() {
		if (plugin.getPermissionInterface() == null || plugin.getPermissionInterface().getGroups().isEmpty()) {
			return;
		}
		int groups = plugin.getPermissionInterface().getGroups().size();
		for (int i = 0; i < groups; i++) {
			Team team = scoreboard.getTeam(i + "prefix");
			if (team == null) {
				team = scoreboard.registerNewTeam(i + "prefix");
			}
			// Spaces pad the group prefix on both sides.
			team.setPrefix(" " + plugin.getPermissionInterface().getGroups().get(i).getPrefix() + " ");
		}
		Bukkit.getOnlinePlayers().forEach(onlinePlayer -> {
			// Each player joins the team for the place of their highest group; that place must lie
			// within the group count for a team to exist.
			int place = plugin.getPermissionInterface().getGroupPlace(plugin.getPermissionInterface().getHighestGroup(onlinePlayer));
			scoreboard.getTeam(place + "prefix").addEntry(onlinePlayer.getName());
		});
	}

	void addLines(int linesToAdd) {
		for (int i = 0; i < linesToAdd; i++) {
			this.addLine();
		}
	}

	private void addLine() {
		String content = "";
		// The team name equals the new line's index, which updateLine later looks up.
		Team team = scoreboard.registerNewTeam(String.valueOf(this.lines.size()));
		StringBuilder stringBuilder = new StringBuilder();
		// The entry is lines.size()+1 alternating color codes, so the third line gets WHITE,
		// BLACK, WHITE. The distinct lengths keep each entry unique, and the entry itself shows no
		// text.
		for (int i = 0; i < this.lines.size() + 1; i++) {
			if (i % 2 == 0) {
				stringBuilder.append(ChatColor.WHITE);
			} else {
				stringBuilder.append(ChatColor.BLACK);
			}
		}
		team.addEntry(stringBuilder.toString());
		team.setPrefix(content);
		this.lines.add(new CustomScoreboardLine(stringBuilder.toString(), this.lines.size(), team, content));
	}

	void setTitle(String title) {
		if (!this.isSidebarEnabled) {
			return;
		}
		// Caps the title at 32 characters, so a 40-character title keeps its first 32.
		this.objective.setDisplayName(title.substring(0, Math.min(title.length(), 32)));
	}

	void update(List<String> lines) {
		if (!this.isSidebarEnabled) {
			return;
		}
		if (this.isPro) {
		}
		if (this.isPro) {

		}
		// Each index needs a team from addLine, so passing more lines than were added finds no
		// team.
		for (int i = 0; i < lines.size(); i++) {
			updateLine(i, lines.get(i));
		}
	}

	private void updateLine(int i, String content) {
		// The text fits in the prefix alone; the suffix is cleared so stale text from a longer
		// previous value does not remain.
		if (content.length() <= 16) {
			this.scoreboard.getTeam(String.valueOf(i)).setPrefix(content);
			this.scoreboard.getTeam(String.valueOf(i)).setSuffix("");
		} else if (VersionUtil.getSimplifiedMinecraftVersion() < 13) {
			scoreboard.getTeam(String.valueOf(i)).setPrefix(content.substring(0, 16));
			String lastColor = ChatColor.getLastColors(content);
			content = lastColor + content.substring(16);
			scoreboard.getTeam(String.valueOf(i)).setSuffix(content.substring(0, Math.min(content.length(), 16)));
		} else if (content.length() <= 32) {
			scoreboard.getTeam(String.valueOf(i)).setPrefix(content);
			scoreboard.getTeam(String.valueOf(i)).setSuffix("");
		} else {
			scoreboard.getTeam(String.valueOf(i)).setPrefix(content.substring(0, 32));
			String lastColor = ChatColor.getLastColors(content);
			content = lastColor + content.substring(32);
			scoreboard.getTeam(String.valueOf(i)).setSuffix(content.substring(0, Math.min(content.length(), 32)));
		}
	}

	Scoreboard build(boolean enableTablist) {
		for (int i = 0; i < this.lines.size(); i++) {
			this.objective.getScore(this.lines.get(i).getColor()).setScore(i);
		}
		if (enableTablist) {
			setupTabListOrder();
		}

		return this.scoreboard;
	}
}
