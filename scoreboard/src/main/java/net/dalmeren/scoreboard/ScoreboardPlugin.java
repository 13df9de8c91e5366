/*
 * Declares the managers that each scoreboard plugin implementation must expose, so shared code can
 * reach permissions, the action bar, placeholders, templates, the database and the config through
 * one type. The interface is package-private.
 */
package net.dalmeren.scoreboard;

import net.dalmeren.scoreboard.actionbar.Actionbar;
import net.dalmeren.scoreboard.io.dataStructure.ConfigManager;
import net.dalmeren.scoreboard.io.database.DatabaseManager;
import net.dalmeren.scoreboard.scoreboard.template.ScoreboardTemplateManager;
import net.dalmeren.scoreboard.util.PlaceholderManager;
import net.dalmeren.scoreboard.util.permission.PermissionInterface;

/**
 * Interface for the plugin. Enforces a similar structure of all scoreboard plugin implementations.
 */
interface ScoreboardPlugin {

    PermissionInterface getPermissionInterface();

    Actionbar getActionbar();

    PlaceholderManager getPlaceholderManager();

    ScoreboardTemplateManager getTemplateManager();

    DatabaseManager getDatabaseManager();

    ConfigManager getConfigManager();

}
