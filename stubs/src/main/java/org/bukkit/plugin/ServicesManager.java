// Stand-in for Bukkit's ServicesManager: providers by service, the highest priority first.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike Bukkit, this fires no ServiceRegisterEvent or ServiceUnregisterEvent.
 */
public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        providers.sort(Comparator.comparing(registration -> -registration.getPriority().ordinal()));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.stream().filter(r -> r.getService() == service).findFirst().orElse(null);
    }

    public synchronized void unregisterAll(Plugin plugin) {
        providers.removeIf(registration -> registration.getPlugin() == plugin);
    }
}
