// Stand-in for Bukkit's Sound: the sounds the code plays.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_ANVIL_BREAK
}
