// Stand-in for Factions' Faction: only the members this plugin calls, plus setters for the stand-in's command.
package com.massivecraft.factions;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public class Faction {

    private final String tag;
    private String description = "No description";
    private int kills;
    private double power;
    private final Set<FPlayer> members = new LinkedHashSet<>();

    Faction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public int getKills() {
        return kills;
    }

    /**
     * Returns whatever /f set stored last, whereas Factions sums the members' power for a faction
     * instead of keeping its own value.
     */
    public double getPower() {
        return power;
    }

    public Set<FPlayer> getFPlayers() {
        return members;
    }

    /** The members who are online now. */
    public List<Player> getOnlinePlayers() {
        return members.stream().map(FPlayer::getPlayer).filter(Objects::nonNull).collect(Collectors.toList());
    }

    void setDescription(String description) {
        this.description = description;
    }

    void setKills(int kills) {
        this.kills = kills;
    }

    void setPower(double power) {
        this.power = power;
    }
}
