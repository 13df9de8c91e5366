// Stand-in for the PlaceholderAPI plugin: its presence enables PlaceholderAPI.setPlaceholders.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/** Keeps no data: the two placeholders it knows are read from the server when asked. */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
