// Stand-in for Factions' FPlayer: only the members this plugin calls, one per player UUID.
package com.massivecraft.factions;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FPlayer {

    private final UUID uniqueId;
    private Faction faction;

    FPlayer(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** The online player, or null while the player is offline. */
    public Player getPlayer() {
        return Bukkit.getPlayer(uniqueId);
    }

    /** The faction the player is in, or null. */
    public Faction getFaction() {
        return faction;
    }

    void setFaction(Faction faction) {
        this.faction = faction;
    }
}
