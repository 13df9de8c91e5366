/*
 * Lists the names of all registered placeholders to a sender who has the "placeholders"
 * permission. The names are joined with commas and inserted into the "placeholders.list" message.
 */
package net.dalmeren.scoreboard.commands;

import net.dalmeren.scoreboard.io.message.MessageManager;
import net.dalmeren.scoreboard.io.message.MessageManager.CommonMessage;
import net.dalmeren.scoreboard.util.PlaceholderManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PlaceholdersCommand implements CommandExecutor {

  private PlaceholderManager placeholderManager;

  public PlaceholdersCommand(PlaceholderManager placeholderManager) {
    this.placeholderManager = placeholderManager;
  }

  @Override
  public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

    if (!commandSender.hasPermission("placeholders")) {
      commandSender.sendMessage(MessageManager.getMessage(CommonMessage.NO_PERMISSION));
      return true;
    }
    StringBuilder stringBuilder = new StringBuilder();
    // Each key gets ", " appended, so keys a and b give "a, b, ".
    placeholderManager.getPlaceHolders().keySet().forEach(placeholderName -> {
      stringBuilder.append(placeholderName).append(", ");
    });

    String completeMessage = stringBuilder.toString();
    // Cutting the last two characters removes the trailing separator, giving "a, b". With no
    // placeholders the string is empty, and substring(0, -2) throws
    // StringIndexOutOfBoundsException. replaceAll reads the replacement as a regex replacement
    // string, so a "$" or "\" in a name is treated specially.
    String message = MessageManager.getMessage("placeholders.list").replaceAll("<placeholders>", completeMessage.substring(0, completeMessage.length() - 2));
    commandSender.sendMessage(message);
    return true;
  }
}
