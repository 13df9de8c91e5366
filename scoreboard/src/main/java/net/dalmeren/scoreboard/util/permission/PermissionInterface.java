/*
 * Contract each permission backend fulfils: the loaded groups, a group's list index, and a
 * player's chosen group and prefix.
 */
package net.dalmeren.scoreboard.util.permission;

import java.util.List;

import net.dalmeren.scoreboard.groups.Group;

import org.bukkit.entity.Player;

public interface PermissionInterface {

    List<Group> getGroups();

    int getGroupPlace(Group group);

    Group getHighestGroup(Player player);

    String getHighestGroupPrefix(Player player);
}
