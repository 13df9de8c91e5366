// Stand-in for Bukkit's Event: the stand-in PluginManager delivers an event to every
// @EventHandler method whose parameter type it is an instance of, so no handler lists are kept.
package org.bukkit.event;

public abstract class Event {
}
