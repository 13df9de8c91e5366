// Stand-in for LuckPerms' data and event bus: groups, users' primary groups and subscriptions in memory.
package net.luckperms.standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.event.EventBus;
import net.luckperms.api.event.EventSubscription;
import net.luckperms.api.event.user.UserDataRecalculateEvent;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Answers only the API calls the scoreboard plugin makes; see Proxies for the rest. */
final class LuckPermsData {

    /** One proxy per lower-case name, so equals (identity) holds between lookups. */
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<UUID, User> users = new HashMap<>();
    /** Users without an entry are in "default". */
    private final Map<UUID, String> primaryGroups = new HashMap<>();
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Logger logger;
    final LuckPerms api;

    LuckPermsData(Logger logger) {
        this.logger = logger;
        GroupManager groupManager = Proxies.of(GroupManager.class, "GroupManager",
                Map.of("getGroup", args -> groups.get(((String) args[0]).toLowerCase())));
        UserManager userManager = Proxies.of(UserManager.class, "UserManager",
                Map.of("getUser", args -> args[0] instanceof UUID ? loadedUser((UUID) args[0]) : byName((String) args[0])));
        EventBus eventBus = Proxies.of(EventBus.class, "EventBus", Map.of("subscribe", this::subscribe));
        api = Proxies.of(LuckPerms.class, "LuckPerms", Map.of("getGroupManager", args -> groupManager,
                "getUserManager", args -> userManager, "getEventBus", args -> eventBus));
    }

    /** Makes the group (names are lower-cased); false when it already exists. */
    boolean createGroup(String name) {
        String key = name.toLowerCase();
        if (groups.containsKey(key)) return false;
        groups.put(key, Proxies.of(Group.class, "Group(" + key + ")", Map.of("getName", args -> key)));
        return true;
    }

    Group group(String name) {
        return groups.get(name.toLowerCase());
    }

    /** Sets the user's primary group and raises UserDataRecalculateEvent to the subscribers. */
    void setPrimaryGroup(UUID id, String name, Group group) {
        primaryGroups.put(id, group.getName());
        User user = user(id, name);
        UserDataRecalculateEvent event = Proxies.of(UserDataRecalculateEvent.class, "UserDataRecalculateEvent",
                Map.of("getUser", args -> user, "getLuckPerms", args -> api,
                        "getEventType", args -> UserDataRecalculateEvent.class));
        for (Subscription subscription : subscriptions) {
            subscription.post(event);
        }
    }

    private User user(UUID id, String name) {
        return users.computeIfAbsent(id, key -> Proxies.of(User.class, "User(" + name + ")", Map.of(
                "getUniqueId", args -> key, "getUsername", args -> name,
                "getPrimaryGroup", args -> primaryGroups.getOrDefault(key, "default"))));
    }

    /** As in LuckPerms, online players are loaded; offline ones only after a command named them. */
    private User loadedUser(UUID id) {
        if (users.containsKey(id)) return users.get(id);
        Player player = Bukkit.getPlayer(id);
        return player == null ? null : user(id, player.getName());
    }

    private User byName(String name) {
        return users.values().stream().filter(user -> user.getUsername().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A disabled plugin's subscriptions end, as LuckPerms does. */
    void unsubscribe(Plugin plugin) {
        subscriptions.removeIf(subscription -> subscription.owner == plugin);
    }

    /** subscribe(Class, Consumer) and subscribe(Object plugin, Class, Consumer). */
    @SuppressWarnings("unchecked")
    private Object subscribe(Object[] args) {
        int n = args.length;
        Subscription subscription = new Subscription(n == 3 ? args[0] : null, (Class<?>) args[n - 2], (Consumer<Object>) args[n - 1]);
        subscriptions.add(subscription);
        return subscription.handle;
    }

    private final class Subscription {

        final Object owner;
        final Class<?> eventClass;
        final Consumer<Object> handler;
        final EventSubscription<?> handle;

        Subscription(Object owner, Class<?> eventClass, Consumer<Object> handler) {
            this.owner = owner;
            this.eventClass = eventClass;
            this.handler = handler;
            this.handle = Proxies.of(EventSubscription.class, "EventSubscription(" + eventClass.getSimpleName() + ")", Map.of(
                    "getEventClass", args -> eventClass, "getHandler", args -> handler,
                    "isActive", args -> subscriptions.contains(this), "close", args -> {
                        subscriptions.remove(this);
                        return null;
                    }));
        }

        /** A handler's exception is logged, as LuckPerms does, and the others still run. */
        void post(Object event) {
            if (!eventClass.isInstance(event)) return;
            try {
                handler.accept(event);
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "A LuckPerms event handler failed", e);
            }
        }
    }
}
