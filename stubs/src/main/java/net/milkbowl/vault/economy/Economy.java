// Stand-in for Vault's Economy API (no registry serves it): only the members this plugin calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    /** The player's balance; 0 for a player the economy has never seen. */
    double getBalance(OfflinePlayer player);
}
