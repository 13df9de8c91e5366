/*
 * Checked exception that carries only a message string.
 */
package net.dalmeren.scoreboard.scoreboard.customScoreboard;

public class CustomScoreboardException extends Exception {
	public CustomScoreboardException(String message) {
		super(message);
	}
}
