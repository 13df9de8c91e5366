// Stand-in for LuckPerms' data and event bus: groups, users' primary groups and subscriptions in memory.
package net.luckperms.standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.event.EventBus;
import net.luckperms.api.event.user.UserDataRecalculateEvent;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;

import org.bukkit.Bukkit;

/** Answers only the API calls the scoreboard plugin makes; see Proxies for the rest. */
final class LuckPermsData {

    /** One proxy per lower-case name, so equals (identity) holds between lookups. */
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<UUID, User> users = new HashMap<>();
    /** Users without an entry are in "default", which exists from the start as in LuckPerms. */
    private final Map<UUID, String> primaryGroups = new HashMap<>();
    /** Each subscription: the plugin, the event class and the handler. */
    private final List<Object[]> subscriptions = new CopyOnWriteArrayList<>();
    final LuckPerms api;

    LuckPermsData() {
        createGroup("default");
        GroupManager groupManager = Proxies.of(GroupManager.class, "GroupManager",
                Map.of("getGroup", args -> groups.get(((String) args[0]).toLowerCase())));
        UserManager userManager = Proxies.of(UserManager.class, "UserManager", Map.of("getUser", args -> loadedUser((UUID) args[0])));
        // subscribe(plugin, event class, handler); the subscription handle is not used.
        EventBus eventBus = Proxies.of(EventBus.class, "EventBus", Map.of("subscribe", args -> {
            subscriptions.add(args);
            return null;
        }));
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
    @SuppressWarnings("unchecked")
    void setPrimaryGroup(UUID id, Group group) {
        primaryGroups.put(id, group.getName());
        User user = user(id);
        UserDataRecalculateEvent event = Proxies.of(UserDataRecalculateEvent.class, "UserDataRecalculateEvent", Map.of("getUser", args -> user));
        for (Object[] subscription : subscriptions) {
            if (((Class<?>) subscription[1]).isInstance(event)) {
                ((Consumer<Object>) subscription[2]).accept(event);
            }
        }
    }

    private User user(UUID id) {
        return users.computeIfAbsent(id, key -> Proxies.of(User.class, "User(" + key + ")", Map.of(
                "getUniqueId", args -> key, "getPrimaryGroup", args -> primaryGroups.getOrDefault(key, "default"))));
    }

    /** As in LuckPerms, online players are loaded; offline ones only after a command named them. */
    private User loadedUser(UUID id) {
        return users.containsKey(id) || Bukkit.getPlayer(id) != null ? user(id) : null;
    }

    /** A disabled plugin's subscriptions end, as LuckPerms does. */
    void unsubscribe(Object plugin) {
        subscriptions.removeIf(subscription -> subscription[0] == plugin);
    }
}
