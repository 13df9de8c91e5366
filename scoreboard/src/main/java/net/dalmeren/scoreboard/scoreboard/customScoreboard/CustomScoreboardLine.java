/*
 * Holds one sidebar line: its fixed color-code entry, its index, and the team whose prefix and
 * suffix show the text. It also keeps a content string that starts empty and changes only through
 * setContent.
 */
package net.dalmeren.scoreboard.scoreboard.customScoreboard;

import org.bukkit.scoreboard.Team;

class CustomScoreboardLine {
	private final Team team;
	private final String chatColor;
	private final int line;
	private String content;

	public CustomScoreboardLine(String color, int line, Team team, String content) {
		this.chatColor = color;
		this.line = line;
		this.team = team;
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getColor() {
		return this.chatColor;
	}

	public int getLine() {
		return this.line;
	}

	public Team getTeam() {
		return this.team;
	}
}
