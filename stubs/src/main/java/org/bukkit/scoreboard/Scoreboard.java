// Stand-in for Bukkit's Scoreboard: objectives and teams by name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lacks Bukkit's getObjective(String), getObjectives and getTeams.
 */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * The criteria argument is ignored and not stored, while Bukkit keeps it for getCriteria.
     */
    public Objective registerNewObjective(String name, String criteria) {
        return registerNewObjective(name, criteria, name);
    }

    public synchronized Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public synchronized Objective getObjective(DisplaySlot slot) {
        return objectives.values().stream().filter(objective -> objective.getDisplaySlot() == slot).findFirst().orElse(null);
    }

    /**
     * This is package-private here, while Bukkit's clearSlot is public.
     */
    synchronized void clearSlot(DisplaySlot slot) {
        objectives.values().forEach(objective -> objective.clearSlot(slot));
    }

    public synchronized Team getTeam(String name) {
        return teams.get(name);
    }

    public synchronized Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    /** The team an entry belongs to, or null: an entry is in at most one team. */
    public synchronized Team getEntryTeam(String entry) {
        return teams.values().stream().filter(team -> team.hasEntry(entry)).findFirst().orElse(null);
    }
}
