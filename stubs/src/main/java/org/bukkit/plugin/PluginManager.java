// Stand-in for Bukkit's PluginManager: the loaded plugins, their listeners, enable and disable.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;

public class PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    /** Each registration: the plugin, the listener and one of its handler methods. */
    private final List<Object[]> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName().toLowerCase(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name.toLowerCase());
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * Unlike Bukkit, this accepts a disabled plugin instead of throwing
     * IllegalPluginAccessException.
     */
    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        methods.forEach(method -> handlers.add(new Object[]{plugin, listener, method}));
    }

    /** Delivers the event to each handler that takes it, in the order they were registered. */
    public void callEvent(Event event) {
        List<Object[]> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        // Bukkit orders handlers by EventPriority, but this stub orders them by registration
        // alone.
        for (Object[] handler : current) {
            Method method = (Method) handler[2];
            if (!((Plugin) handler[0]).isEnabled() || !method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(handler[1], event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                server.getLogger().severe("Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[0]).getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace(server.getOut());
            }
        }
    }

    /**
     * Unlike Bukkit, this fires no PluginEnableEvent afterwards.
     */
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.setEnabled(true);
            } catch (Throwable e) {
                server.getLogger().severe("Error occurred while enabling " + plugin.getName());
                e.printStackTrace(server.getOut());
            }
        }
    }

    /** Drops the plugin's listeners, tasks, channels and services, as Bukkit does. */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.setEnabled(false);
            } catch (Throwable e) {
                e.printStackTrace(server.getOut());
            }
            callEvent(new PluginDisableEvent(plugin));
            server.getScheduler().cancelTasks(plugin);
            server.getServicesManager().unregisterAll(plugin);
            // Only incoming channels are dropped here, while Bukkit also unregisters outgoing
            // ones.
            server.getMessenger().unregisterIncomingPluginChannel(plugin);
            synchronized (this) {
                handlers.removeIf(handler -> handler[0] == plugin);
            }
        }
    }
}
