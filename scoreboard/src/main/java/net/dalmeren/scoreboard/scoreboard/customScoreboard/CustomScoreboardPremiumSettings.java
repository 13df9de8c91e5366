/*
 * Reads scrolling options from a YAML configuration into one ScrollingSettings per scrolling type,
 * pairing an activation mode with a direction. fromConfiguration is the only way to build an
 * instance, and it fills both LINE and SCOREBOARD, so a lookup by either type finds an entry.
 */
package net.dalmeren.scoreboard.scoreboard.customScoreboard;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class CustomScoreboardPremiumSettings {
	private final HashMap<ScrollingType, ScrollingSettings> scrollingSettings;

	private CustomScoreboardPremiumSettings(HashMap<ScrollingType, ScrollingSettings> scrollingSettings) {
		this.scrollingSettings = scrollingSettings;
	}

	public enum ScrollingActivation {
		DEACTIVATED, ONLY_IF_SET, TOO_LONG, ALWAYS;

		/**
		 * Checks enabled, then always, then ifTooLong, so always wins when both are set. With
		 * enabled missing or false the rest is ignored and the result is DEACTIVATED; enabled
		 * alone gives ONLY_IF_SET.
		 */
		public static ScrollingActivation getSettingFromConfig(YamlConfiguration configuration, String path) {
			if (!configuration.getBoolean(path + ".enabled")) {
				return DEACTIVATED;
			}
			if (configuration.getBoolean(path + ".always")) {
				return ALWAYS;
			}
			if (configuration.getBoolean(path + ".ifTooLong")) {
				return TOO_LONG;
			}
			return ONLY_IF_SET;
		}
	}

	public enum ScrollingType {
		LINE, SCOREBOARD
	}

	public enum ScrollingDirection {
		LEFT_RIGHT("left-right"), RIGHT_LEFT("right-left"), TOP_BOTTOM("top-bottom"), BOTTOM_TOP("bottom-top"), NONE("none");

		private final String configValue;

		ScrollingDirection(String configValue) {
			this.configValue = configValue;
		}

		/**
		 * Matches the exact, case-sensitive config text; anything else, including null for a
		 * missing key, gives NONE, so "Left-Right" maps to NONE.
		 */
		public static ScrollingDirection getDirectionFromConfigValue(String configValue) {
			return Arrays.stream(ScrollingDirection.values()).filter(scrollingDirection -> scrollingDirection.configValue.equals(configValue)).findAny().orElse(NONE);
		}
	}

	public static class ScrollingSettings {
		private final ScrollingActivation scrollingActivation;
		private final ScrollingDirection scrollingDirection;

		private ScrollingSettings(ScrollingActivation scrollingActivation, ScrollingDirection scrollingDirection) {
			this.scrollingActivation = scrollingActivation;
			this.scrollingDirection = scrollingDirection;
		}

		public ScrollingActivation getScrollingActivation() {
			return scrollingActivation;
		}

		public ScrollingDirection getScrollingDirection() {
			return scrollingDirection;
		}
	}

	public static CustomScoreboardPremiumSettings fromConfiguration(YamlConfiguration config) {
		HashMap<ScrollingType, ScrollingSettings> scrollingSettings = new HashMap<>();

		// Line scrolling reads scrolling.scrollingScoreboardLine and whole-board scrolling reads
		// scrolling.scrollingScoreboard, each with a direction key beneath it.
		scrollingSettings.put(ScrollingType.LINE, new ScrollingSettings(ScrollingActivation.getSettingFromConfig(config, "scrolling.scrollingScoreboardLine"),
				ScrollingDirection.getDirectionFromConfigValue(config.getString("scrolling.scrollingScoreboardLine.direction"))));
		scrollingSettings.put(ScrollingType.SCOREBOARD, new ScrollingSettings(ScrollingActivation.getSettingFromConfig(config, "scrolling.scrollingScoreboard"),
				ScrollingDirection.getDirectionFromConfigValue(config.getString("scrolling.scrollingScoreboard.direction"))));

		return new CustomScoreboardPremiumSettings(scrollingSettings);
	}

	/**
	 * Returns the map held by this instance, not a copy.
	 */
	public HashMap<ScrollingType, ScrollingSettings> getScrollingSettings() {
		return scrollingSettings;
	}
}
