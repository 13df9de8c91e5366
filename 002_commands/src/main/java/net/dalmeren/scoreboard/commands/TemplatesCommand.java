package net.dalmeren.scoreboard.commands;

import java.util.List;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.commands.common.ClickableMessage;
import net.dalmeren.scoreboard.io.message.MessageManager;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TemplatesCommand implements CommandExecutor {

	private final ScoreboardPluginPP scoreboardPlugin;

	public TemplatesCommand(ScoreboardPluginPP scoreboardPlugin) {
		this.scoreboardPlugin = scoreboardPlugin;
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		if(!commandSender.hasPermission("scoreboard.templates")) {
			commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
			return true;
		}

		if(args.length == 0 || args[0].equalsIgnoreCase("list")) {
			List<String> templates = scoreboardPlugin.getTemplateManager().getAvailableTemplates();

			int site = 1;
			if(args.length > 1) {
				try {
					site = Integer.parseInt(args[1]);
					if(site < 1) throw new NumberFormatException();
				} catch(NumberFormatException ignored) {}
			}

			// At least one page, so an empty list still reads "page 1 of 1". For example, 12
			// templates give ceil(12 / 5.0) = 3 pages.
			int sites = Math.max(1, (int) Math.ceil(templates.size() / 5.0D));

			String siteMessage = MessageManager.getMessage("templates.site");
			siteMessage = siteMessage.replaceAll("<site>", String.valueOf(site))
					.replaceAll("<sites>", String.valueOf(sites))
					.replaceAll("<number>", String.valueOf(templates.size()));
			boolean isPlayer = commandSender instanceof Player;
			if(isPlayer) {
				TextComponent[] pageSelect = getPageSelection(site, sites);
				commandSender.spigot().sendMessage(new TextComponent(siteMessage + " "), pageSelect[0], pageSelect[1], pageSelect[2]);
			}
			else commandSender.sendMessage(siteMessage);

			// Five templates per page, so page 2 covers indices 5 to 9. A page past the end makes
			// startIndex reach the size, and the loop prints nothing.
			int startIndex = site * 5 - 5;
			int endIndex = Math.min(startIndex + 5, templates.size());
			for(int i = startIndex; i < endIndex; i++) {
				String message = MessageManager.getMessage("templates.template");
				String template = templates.get(i);
				message = message.replaceAll("<template>", template);
				// Clicking the entry runs the load subcommand for that template.
				if(isPlayer) commandSender.spigot().sendMessage(new ClickableMessage(message, "Click to load " + template + " template.", "template load " + template).toTextComponent());
				else commandSender.sendMessage(message);
			}
		}
		else if(args[0].equalsIgnoreCase("load")) {
			if(args.length == 2) {
				String templateName = args[1];
				// The name must match a listed template exactly, including case.
				if(!scoreboardPlugin.getTemplateManager().getAvailableTemplates().contains(templateName)) {
					commandSender.sendMessage(MessageManager.getMessage("templates.notFound"));
					return true;
				}
				scoreboardPlugin.getTemplateManager().readTemplate(templateName);
				commandSender.sendMessage(MessageManager.getMessage("templates.load").replaceAll("<template>", templateName));
				// Only a player gets a scoreboard refresh, because the console has no scoreboard.
				if(commandSender instanceof Player) scoreboardPlugin.getScoreboardUpdateManager().onTemplateChange((Player) commandSender);
			}
			else commandSender.sendMessage(MessageManager.getMessage("templates.loadHelp"));
		}
		else commandSender.sendMessage(MessageManager.getMessage("templates.loadHelp"));
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

	public TextComponent[] getPageSelection(int site, int sites) {
		TextComponent[] pageSelection = new TextComponent[3];
		// The arrows are clamped to 1..sites, so on the first or last page they request the same
		// page again.
		ClickableMessage left = new ClickableMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "<<", null, "template list " + Math.max(1, site - 1));
		TextComponent middle = new TextComponent(ChatColor.RESET + " | ");
		ClickableMessage right = new ClickableMessage(ChatColor.GRAY + "" + ChatColor.BOLD + ">>", null, "template list " + Math.min(sites, site + 1));
		pageSelection[0] = left.toTextComponent();
		pageSelection[1] = middle;
		pageSelection[2] = right.toTextComponent();
		return pageSelection;
	}
}
