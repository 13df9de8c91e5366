/*
 * Routes the scoreboard command's subcommands: reload, dependencies and a two-page help. Each
 * subcommand checks its own permission first. With no arguments, the help message is sent without
 * any check. The help pages use ClickableMessage components, and players also get clickable page
 * arrows built by getPageSelection.
 */
package net.dalmeren.scoreboard.commands;

import java.util.HashMap;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.commands.common.ClickableMessage;
import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.io.message.MessageManager;
import net.dalmeren.scoreboard.io.message.MessageManager.CommonMessage;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ScoreboardCommand implements CommandExecutor {

  private final ScoreboardPluginPP plugin;
  private final DependencyManager dependencyManager;

  public ScoreboardCommand(ScoreboardPluginPP plugin, DependencyManager dependencyManager) {
    this.plugin = plugin;
    this.dependencyManager = dependencyManager;
  }

  @Override
  public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
    // With no subcommand, the plain help message is sent, and no permission is required for it.
    if (args.length < 1) {
      commandSender.sendMessage(MessageManager.getMessage("scoreboard.help"));
      return true;
    }

    // Subcommand names are matched ignoring case, and anything unrecognised gets the
    // unknown-command message.
    if (args[0].equalsIgnoreCase("reload")) {
      onReloadCommand(commandSender);
    } else if (args[0].equalsIgnoreCase("dependencies")) {
      onDependenciesCommand(commandSender);
    } else if (args[0].equalsIgnoreCase("help")) {
      onHelp(commandSender, args);
    } else {
      onUnknown(commandSender);
    }

    return true;
  }

  private void onUnknown(CommandSender commandSender) {
    commandSender.sendMessage(MessageManager.getMessage(CommonMessage.UNKNOWN_COMMAND));
  }

  private void onReloadCommand(CommandSender commandSender) {
    if (!commandSender.hasPermission("scoreboard.reload")) {
      commandSender.sendMessage(MessageManager.getMessage(CommonMessage.NO_PERMISSION));
      return;
    }

    commandSender.sendMessage(MessageManager.getMessage("scoreboard.beforeReload"));
    // The plugin is disabled and then re-enabled in that order, so the whole plugin goes through a
    // full restart. The completion message is sent after the restart finishes.
    Bukkit.getPluginManager().disablePlugin(plugin);
    Bukkit.getPluginManager().enablePlugin(plugin);
    commandSender.sendMessage(MessageManager.getMessage("scoreboard.reload"));
  }

  public void onDependenciesCommand(CommandSender commandSender) {
    if (!commandSender.hasPermission("scoreboard.dependencies")) {
      commandSender.sendMessage(MessageManager.getMessage(CommonMessage.NO_PERMISSION));
      return;
    }

    StringBuilder stringBuilder = new StringBuilder();

    HashMap<Dependency, DependencyLoad> dependencies = dependencyManager.getDependencies();
    for (Dependency dependency : dependencies.keySet()) {
      // Each dependency name is prefixed with the chat colour of its load state, so the list shows
      // at a glance how each dependency loaded.
      stringBuilder.append(dependencies.get(dependency).getChatColor()).append(dependency.getName()).append(", ");
    }
    String replacement = stringBuilder.toString();
    // This removes the trailing ", ". If there are no dependencies, the string is empty and
    // substring throws StringIndexOutOfBoundsException.
    replacement = replacement.substring(0, replacement.length() - 2);
    String message = MessageManager.getMessage("scoreboard.dependencies").replaceAll("<dependencies>", replacement);
    commandSender.sendMessage(message);
  }

  private void onHelp(CommandSender commandSender, String[] args) {
    if (!commandSender.hasPermission("scoreboard.help")) {
      commandSender.sendMessage(MessageManager.getMessage(CommonMessage.NO_PERMISSION));
      return;
    }

    // The page defaults to 1 when no number is given.
    int site = 1;
    if (args.length > 1) {
      try {
        site = Integer.parseInt(args[1]);
        // Out-of-range pages are turned into a NumberFormatException, so "0", "3" and "abc" all
        // reach the same invalid-page message.
        if (site > 2 || site < 1) {
          throw new NumberFormatException();
        }
      } catch (NumberFormatException ignore) {
        commandSender.sendMessage(MessageManager.getMessage("scoreboard.helpInvalidSite"));
        return;
      }
    }

    // The page count is fixed at 2, and it must match the bounds checked above and the clamps in
    // getPageSelection.
    String helpHeader = MessageManager.getMessage("scoreboard.helpHeader").replaceAll("<site>", String.valueOf(site)).replaceAll("<sites>", String.valueOf(2));
    // Only players get the clickable arrows; the console gets the plain header text.
    if (commandSender instanceof Player) {
      TextComponent[] pageSelect = getPageSelection(site);
      commandSender.spigot().sendMessage(new BaseComponent[]{new TextComponent(helpHeader + " "), pageSelect[0], pageSelect[1], pageSelect[2]});
    } else {
      commandSender.sendMessage(helpHeader);
    }

    // Page 1 and page 2 show different message keys. Some lines are clickable and carry a command
    // string, such as "scoreboard reload", as the third ClickableMessage argument.
    if (site == 1) {
      commandSender.spigot().sendMessage(new ClickableMessage(MessageManager.getMessage("scoreboard.help0"), null, "scoreboard reload").toTextComponent());
      commandSender.sendMessage(MessageManager.getMessage("scoreboard.help1"));
      commandSender.spigot().sendMessage(new ClickableMessage(MessageManager.getMessage("scoreboard.help2"), null, "scoreboard dependencies").toTextComponent());
      commandSender.spigot().sendMessage(new ClickableMessage(MessageManager.getMessage("scoreboard.help3"), null, "updates").toTextComponent());
      commandSender.sendMessage(MessageManager.getMessage("scoreboard.help4"));
    } else {
      commandSender.sendMessage(MessageManager.getMessage("scoreboard.help5"));
      commandSender.spigot().sendMessage(new ClickableMessage(MessageManager.getMessage("scoreboard.help6"), null, "top").toTextComponent());
      commandSender.spigot().sendMessage(new ClickableMessage(MessageManager.getMessage("scoreboard.help7"), null, "sbupdate").toTextComponent());
    }
  }

  /**
   * Returns the left arrow, the separator and the right arrow, in the order used at index 0 to 2
   * by onHelp. The arrow targets are clamped to pages 1 and 2. For page 1, the arrows point to
   * help 1 and help 2; for page 2, to help 1 and help 2 as well.
   */
  public TextComponent[] getPageSelection(int site) {
    TextComponent[] pageSelection = new TextComponent[3];

    ClickableMessage left = new ClickableMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "<<", null, "scoreboard help " + Math.max(1, site - 1));
    TextComponent middle = new TextComponent(ChatColor.RESET + " | ");
    ClickableMessage right = new ClickableMessage(ChatColor.GRAY + "" + ChatColor.BOLD + ">>", null, "scoreboard help " + Math.min(2, site + 1));

    pageSelection[0] = left.toTextComponent();
    pageSelection[1] = middle;
    pageSelection[2] = right.toTextComponent();

    return pageSelection;
  }
}
