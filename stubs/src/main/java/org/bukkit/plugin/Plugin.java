// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    boolean isEnabled();

    /**
     * Not in Bukkit's Plugin interface.
     */
    void setEnabled(boolean enabled);

    PluginDescriptionFile getDescription();

    Logger getLogger();

    Server getServer();
}
