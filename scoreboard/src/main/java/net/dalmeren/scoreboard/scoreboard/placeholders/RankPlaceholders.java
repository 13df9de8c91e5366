package net.dalmeren.scoreboard.scoreboard.placeholders;

import java.util.HashMap;

import net.dalmeren.scoreboard.placeholders.PlaceHolder;
import net.dalmeren.scoreboard.util.permission.PermissionInterface;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class RankPlaceholders implements PlaceHolder {

    private PermissionInterface permissionInterface;

    public RankPlaceholders(PermissionInterface permissionInterface) {
        this.permissionInterface = permissionInterface;
    }

    @Override
    public HashMap<String, String> getPlaceHolders(Player player) {
        HashMap<String, String> placeholders = new HashMap<>();

        // A null permission interface, or one with no configured group loaded, is accepted. In
        // that case <rank> shows a dark red notice instead of a group prefix.
        if (permissionInterface != null && !permissionInterface.getGroups().isEmpty()) {
            placeholders.put("<rank>", permissionInterface.getHighestGroupPrefix(player));
        } else {
            placeholders.put("<rank>", ChatColor.DARK_RED + "No LuckPerms/Pex/GM");
        }

        return placeholders;
    }
}
