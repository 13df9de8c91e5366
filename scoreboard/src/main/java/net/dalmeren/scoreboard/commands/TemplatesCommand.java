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

/**
 * Handles the "list" subcommand, which pages through templates five at a time, and the "load"
 * subcommand. Always returns true, so Bukkit never prints the command's usage text.
 */
public class TemplatesCommand implements CommandExecutor {

    private final ScoreboardPluginPP scoreboardPlugin;

    public TemplatesCommand(ScoreboardPluginPP scoreboardPlugin) {
        this.scoreboardPlugin = scoreboardPlugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // The permission is checked before any argument is read, so denied senders get no help
        // text either.
        if(!commandSender.hasPermission("scoreboard.templates")){
            commandSender.sendMessage(MessageManager.getMessage(MessageManager.CommonMessage.NO_PERMISSION));
            return true;
        }

        // Running the command with no arguments behaves like "list".
        if(args.length == 0 || args[0].equalsIgnoreCase("list")){

            List<String> templates = scoreboardPlugin.getTemplateManager().getAvailableTemplates();

            int site = 1;
            // A non-numeric page argument, or one below 1, leaves the page at 1.
            if (args.length > 1) {
                try {
                    site = Integer.parseInt(args[1]);
                    if (site < 1) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    site = 1;
                }
            }

            // At least one page, so an empty list still reads "page 1 of 1". For example, 12
            // templates give ceil(12 / 5.0) = 3 pages.
            int sites = Math.max(1, (int) Math.ceil(templates.size() / 5.0));

            // Caps the page from above at the page count. For example, 12 templates and a
            // requested page 9 show page 3, 10 templates page 2.
            site = Math.min(sites, site);

            String siteMessage = MessageManager.getMessage("templates.site");

            // replaceAll reads its first argument as a regex. These placeholders hold no regex
            // metacharacters, so they match literally.
            siteMessage = siteMessage.replaceAll("<site>", String.valueOf(site))
                    .replaceAll("<sites>", String.valueOf(sites))
                    .replaceAll("<number>", String.valueOf(templates.size()));

            // Players get the page line with clickable arrows. Other senders get plain text.
            boolean isPlayer = commandSender instanceof Player;
            if (isPlayer) {
                TextComponent[] pageSelect = getPageSelection(site, sites);
                commandSender.spigot().sendMessage(new TextComponent(siteMessage + " "), pageSelect[0], pageSelect[1], pageSelect[2]);
            } else {
                commandSender.sendMessage(siteMessage);
            }

            // Page 3 covers indices 10 to 14. endIndex is capped at the list size, so the last
            // page can be short.
            int startIndex = (site * 5) - 5;
            int endIndex = Math.min(startIndex + 5, templates.size());

            for(int i = startIndex; i < endIndex; i++) {
                String message = MessageManager.getMessage("templates.template");
                String template = templates.get(i);
                message = message.replaceAll("<template>", template);
                // For a player, clicking the entry runs the load subcommand for that template.
                if (isPlayer) {
                    commandSender.spigot().sendMessage(new ClickableMessage(message, "Click to load " + template + " template.", "template load " + template).toTextComponent());
                } else {
                    commandSender.sendMessage(message);
                }
            }
        }
        else if(args[0].equalsIgnoreCase("load")) {

            if (args.length == 2) {
                String templateName = args[1];

                // contains() is case-sensitive, so the name must match an available template
                // exactly.
                if (!scoreboardPlugin.getTemplateManager().getAvailableTemplates().contains(templateName)) {
                    commandSender.sendMessage(MessageManager.getMessage("templates.notFound"));
                    return true;
                }

                // A template that can't be read is not loaded
                if (!scoreboardPlugin.getTemplateManager().readTemplate(templateName)) {
                    commandSender.sendMessage(MessageManager.getMessage("templates.notFound"));
                    return true;
                }

                commandSender.sendMessage(MessageManager.getMessage("templates.load").replaceAll("<template>", templateName));
                // Only a player sender triggers onTemplateChange. Loading from the console
                // refreshes no one.
                if(commandSender instanceof Player)
                    scoreboardPlugin.getScoreboardUpdateManager().onTemplateChange((Player) commandSender);

            } else {
                commandSender.sendMessage(MessageManager.getMessage("templates.loadHelp"));
            }
        }
        else {
            commandSender.sendMessage(MessageManager.getMessage("templates.loadHelp"));
        }
        return true;
    }

    /**
     * Builds the "<< | >>" navigation row. Each arrow runs "/template list N" when clicked. The
     * targets are clamped to 1..sites, so on the first or last page an arrow requests that page
     * again.
     */
    public TextComponent[] getPageSelection(int site, int sites) {

        TextComponent[] pageSelection = new TextComponent[3];

        ClickableMessage left = new ClickableMessage( ChatColor.GRAY + "" + ChatColor.BOLD + "<<", null,"template list " + Math.max(1, (site - 1)));

        TextComponent middle = new TextComponent(ChatColor.RESET + " | ");

        ClickableMessage right = new ClickableMessage(ChatColor.GRAY + "" + ChatColor.BOLD + ">>", null, "template list " + Math.min(sites, (site + 1)));

        pageSelection[0] = left.toTextComponent();
        pageSelection[1] = middle;
        pageSelection[2] = right.toTextComponent();

        return pageSelection;

    }
}
