// Stand-in for Factions' faction registry: only the members this plugin calls, kept in memory.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Factions {

    private static final Factions INSTANCE = new Factions();

    private final List<Faction> factions = new ArrayList<>();
    private final Map<UUID, FPlayer> fPlayers = new HashMap<>();

    public static Factions getInstance() {
        return INSTANCE;
    }

    public List<Faction> getAllFactions() {
        return factions;
    }

    /** The faction with this tag, in any letter case, or null. */
    Faction byTag(String tag) {
        return factions.stream().filter(faction -> faction.getTag().equalsIgnoreCase(tag)).findFirst().orElse(null);
    }

    Faction create(String tag) {
        Faction faction = new Faction(tag);
        factions.add(faction);
        return faction;
    }

    /** Moves the player into the faction, out of any faction they were in. */
    void join(Faction faction, UUID player) {
        FPlayer fPlayer = fPlayers.computeIfAbsent(player, FPlayer::new);
        if (fPlayer.getFaction() != null) fPlayer.getFaction().getFPlayers().remove(fPlayer);
        fPlayer.setFaction(faction);
        faction.getFPlayers().add(fPlayer);
    }
}
