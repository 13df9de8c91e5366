/*
 * Handles the update command in two forms: with no arguments it reports whether a newer plugin
 * version exists, and with "download" it fetches the latest version. Each form requires either its
 * own permission or "sbUpdate.*", and each requires VersionUtil to report the Java version as
 * FULLY_SUPPORTED. Both forms rely on UpdateManager for the version lookup and the download.
 * Players also hear a success or failure sound.
 */
package net.dalmeren.scoreboard.commands;

import net.dalmeren.scoreboard.io.message.MessageManager;
import net.dalmeren.scoreboard.io.message.MessageManager.CommonMessage;
import net.dalmeren.scoreboard.io.util.UpdateManager;
import net.dalmeren.scoreboard.util.VersionUtil;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SBUpdateCommand implements CommandExecutor {

    private final UpdateManager updateManager;

    public SBUpdateCommand(UpdateManager updateManager){
        this.updateManager = updateManager;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // No arguments means a status check only; nothing is downloaded.
        if (args.length == 0){
            if (!commandSender.hasPermission("sbUpdate.show") && !commandSender.hasPermission("sbUpdate.*")){
                commandSender.sendMessage(MessageManager.getMessage(CommonMessage.NO_PERMISSION));
                return true;
            }

            // Any Java status other than FULLY_SUPPORTED stops the check here and sends the
            // auto-update-disabled message.
            if (!VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.FULLY_SUPPORTED)){
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.autoUpdateDisabled"));
                return true;
            }
            String version = updateManager.getLatestVersion();
            // The literal "Unknown", compared ignoring case, marks a failed lookup. It gets its
            // own message before any version comparison.
            if (version.equalsIgnoreCase("Unknown")){
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.cantCheckForUpdates").replace("<latest>", version));
            } else if (updateManager.isCurrentVersion(version)){
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.pluginIsUpToDate").replace("<latest>", version));
            } else {
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.pluginIsOutdated").replace("<latest>", version));
            }
        } else if (args[0].equalsIgnoreCase("download")){
            if (!commandSender.hasPermission("sbUpdate.download") && !commandSender.hasPermission("sbUpdate.*")){
                commandSender.sendMessage(MessageManager.getMessage(CommonMessage.NO_PERMISSION));
                return true;
            }

            if (!VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.FULLY_SUPPORTED)){
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.autoUpdateDisabled"));
                return true;
            }

            // This overload takes no argument. The up-to-date message then calls getLatestVersion
            // again to fill in <latest>.
            if (updateManager.isCurrentVersion()){
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.pluginIsUpToDate").replace("<latest>", updateManager.getLatestVersion()));
                return true;
            }
            // The downloading notice is sent before the call, because downloadLatestVersion blocks
            // until it reports success or failure as a boolean.
            commandSender.sendMessage(MessageManager.getMessage("sbUpdate.downloadingUpdate"));
            if (updateManager.downloadLatestVersion()){
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.downloadComplete"));
                // The sound plays only for players, since the console has no location to play it
                // at.
                if (commandSender instanceof Player){
                    Player player = (Player) commandSender;
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                }
            } else {
                commandSender.sendMessage(MessageManager.getMessage("sbUpdate.downloadFail"));
                if (commandSender instanceof Player) {
                    Player player = (Player) commandSender;
                    player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_BREAK,1,1);
                }
            }
        } else {
            commandSender.sendMessage(MessageManager.getMessage(CommonMessage.UNKNOWN_COMMAND));
        }
        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
