/*
 * Expands placeholders in text lines for one player. Each registered provider supplies
 * key-to-value pairs, these are merged, and every key is replaced in every line. If PlaceholderAPI
 * was reported loaded at construction, it then processes each line. The result keeps the input
 * order and size, and the input list is not changed.
 */
package net.dalmeren.scoreboard.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import me.clip.placeholderapi.PlaceholderAPI;

import net.dalmeren.scoreboard.placeholders.PlaceHolder;

import org.bukkit.entity.Player;

public class PlaceholderManager {

	private HashMap<String, PlaceHolder> placeHolders;
	private boolean placeholderApiLoaded;

	public PlaceholderManager(boolean placeholderApiLoaded) {
		this.placeholderApiLoaded=placeholderApiLoaded;
		placeHolders = new HashMap<>();
	}

	public void registerPlaceholder(String name, PlaceHolder placeHolder) {
		placeHolders.put(name, placeHolder);
	}

	/**
	 * Returns the live map, so changes made through it alter later expansions.
	 */
	public HashMap<String, PlaceHolder> getPlaceHolders() {
		return placeHolders;
	}

	private HashMap<String, String> buildPlaceHolders(Player player) {
		HashMap<String, String> compiledPlaceholders = new HashMap<>();
		// HashMap iteration order is unspecified, so when two providers return the same key, which
		// value survives is not fixed.
		placeHolders.values().forEach(
				placeHolder -> compiledPlaceholders.putAll(placeHolder.getPlaceHolders(player))
		);
		return compiledPlaceholders;
	}

	public List<String> replaceStrings(Player player, List<String> lines) {
		HashMap<String, String> replacements = buildPlaceHolders(player);
		List<String> replacedStrings= new ArrayList<>();
		for (String line : lines) {
			for (String key : replacements.keySet()) {
				// replaceAll treats the key as a regex, so regex characters in a key change the
				// result. The value is quoted and is inserted as it is.
				line = line.replaceAll(key, Matcher.quoteReplacement(replacements.get(key)));
			}
			if (placeholderApiLoaded) {
				line = PlaceholderAPI.setPlaceholders(player, line);
			}
			replacedStrings.add(line);
		}
		return replacedStrings;
	}

}
