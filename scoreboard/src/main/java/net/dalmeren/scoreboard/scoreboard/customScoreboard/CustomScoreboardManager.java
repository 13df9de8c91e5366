package net.dalmeren.scoreboard.scoreboard.customScoreboard;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.actionbar.ScoreboardPP;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CustomScoreboardManager {
	/**
	 * Boards are keyed by player. After resetScoreboards, the next setScoreboard builds a fresh
	 * board from the current template. The map is read by the asynchronous updates too.
	 */
	private final Map<Player, CustomScoreboard> customScoreboards;
	private final ScoreboardPluginPP plugin;
	private final CustomScoreboardFactory customScoreboardFactory;
	private final ScoreboardPP scoreboardPP;

	public CustomScoreboardManager(ScoreboardPluginPP plugin, ScoreboardPP scoreboardPP) {
		this.plugin = plugin;
		this.customScoreboards = new ConcurrentHashMap<>();
		this.customScoreboardFactory = new CustomScoreboardFactory(plugin);
		this.scoreboardPP = scoreboardPP;
	}

	/**
	 * The first call builds, fills and assigns a board. Later calls only refresh its text.
	 */
	public void setScoreboard(Player player) {
		this.setActionBar(player);
		if (customScoreboards.containsKey(player)) {
			this.updateScoreboard(player);
		} else {
			customScoreboards.put(player, customScoreboardFactory.generateScoreboard(this.plugin.getTemplateManager().getCurrentTemplate(), this.scoreboardPP));
			this.updateScoreboard(player);
			// The fill runs a tick later, so the board is assigned before its text arrives.
			player.setScoreboard(customScoreboards.get(player).build(this.plugin.getConfigManager().enableTablist()));
		}
	}

	private void setActionBar(Player player) {
		if (!plugin.getConfigManager().enableTablist()) {
			return;
		}
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			List<String> lines = new ArrayList<>();
			lines.add(plugin.getConfigManager().getTabHeader());
			lines.add(plugin.getConfigManager().getTabFooter());
			lines = plugin.getPlaceholderManager().replaceStrings(player, lines);
			// Index 0 is the header and index 1 is the footer, in the order they were added.
			plugin.getActionbar().sendActionBar(player, lines.get(0), lines.get(1));
		});
	}

	public void resetScoreboards() {
		this.customScoreboards.clear();
	}

	private void updateScoreboard(Player player) {
		Bukkit.getScheduler().runTaskLaterAsynchronously(this.plugin, () -> {
			CustomScoreboard customScoreboard = this.customScoreboards.get(player);
			// A reset since this update was scheduled leaves no board; the next setScoreboard builds one.
			if (customScoreboard == null) {
				return;
			}
			List<String> lines = new ArrayList<>(this.plugin.getTemplateManager().getCurrentTemplate().lines);
			// The title goes first so one placeholder pass covers it too. After reversing, it is
			// last, and the template's first line gets the highest row index, which puts it on
			// top.
			lines.add(0, this.plugin.getTemplateManager().getCurrentTemplate().title);

			//Replace Strings
			lines = Lists.reverse(plugin.getPlaceholderManager().replaceStrings(player, lines));

			// The title is the last entry after reversing; the rest are the lines. One update of a
			// board runs at a time.
			synchronized (customScoreboard) {
				customScoreboard.setTitle(lines.get(lines.size() - 1));
				customScoreboard.update(lines.subList(0, lines.size() - 1));

				customScoreboard.updateTabListOrderTeams();
			}
		}, 1L);
	}
}
