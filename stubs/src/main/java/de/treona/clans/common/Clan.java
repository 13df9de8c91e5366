// Stand-in for the Clans plugin's Clan: only the members this plugin calls, plus setters for the stand-in's command.
package de.treona.clans.common;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Clan {

    private final String clanName;
    private final String clanTag;
    private final UUID owner;
    /** The owner is the first member. */
    private final List<UUID> members = new ArrayList<>();
    private int wins;
    private int losses;
    private int elo;

    public Clan(String clanName, String clanTag, UUID owner) {
        this.clanName = clanName;
        this.clanTag = clanTag;
        this.owner = owner;
        this.members.add(owner);
    }

    public String getClanName() {
        return clanName;
    }

    public String getClanTag() {
        return clanTag;
    }

    public UUID getOwner() {
        return owner;
    }

    public List<UUID> getMembers() {
        return members;
    }

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }

    public int getElo() {
        return elo;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void setElo(int elo) {
        this.elo = elo;
    }
}
