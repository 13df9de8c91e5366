// Stand-in for Bukkit's Team: entries with a prefix and a suffix.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;

/**
 * Lacks Bukkit's unregister, display name, color and options.
 */
public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    /** Servers up to 1.12 limit a prefix and a suffix to 16 characters. */
    static boolean legacy() {
        return Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]) < 13;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = checkLength("Prefix", prefix);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = checkLength("Suffix", suffix);
    }

    private static String checkLength(String what, String text) {
        if (legacy() && text.length() > 16) {
            throw new IllegalArgumentException(what + " '" + text + "' is longer than the limit of 16 characters");
        }
        return text;
    }

    /** An entry leaves its former team on this scoreboard, as on Bukkit. */
    public void addEntry(String entry) {
        Team former = scoreboard.getEntryTeam(entry);
        if (former != null) {
            former.removeEntry(entry);
        }
        synchronized (this) {
            entries.add(entry);
        }
    }

    public synchronized boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    public synchronized boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public synchronized Set<String> getEntries() {
        return new LinkedHashSet<>(entries);
    }
}
