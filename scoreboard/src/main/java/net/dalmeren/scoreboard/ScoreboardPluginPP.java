/*
 * Main plugin class that builds and wires every scoreboard subsystem in onEnable, then exposes the
 * resulting managers through getters. Startup order matters. The config is loaded before anything
 * reads it, and the dependency manager exists before permission, placeholder and command setup.
 * The database is set up before the stats placeholders receive it, and all placeholders are
 * registered before scoreboards are given to players already online. The managers are kept in
 * fields and handed to listeners, commands and placeholder providers, several of which also
 * receive this instance.
 */
package net.dalmeren.scoreboard;

import com.sxtanna.util.Urls;

import de.dalmeren.cbLicense.LicensedPlugin;

import net.dalmeren.scoreboard.actionbar.Actionbar;
import net.dalmeren.scoreboard.actionbar.ActionbarUtil;
import net.dalmeren.scoreboard.actionbar.Actionbar_Unsupported_Version;
import net.dalmeren.scoreboard.commands.PlaceholdersCommand;
import net.dalmeren.scoreboard.commands.SBUpdateCommand;
import net.dalmeren.scoreboard.commands.ScoreboardCommand;
import net.dalmeren.scoreboard.commands.TemplatesCommand;
import net.dalmeren.scoreboard.commands.UpdatesCommand;
import net.dalmeren.scoreboard.commands.stats.ResetCommand;
import net.dalmeren.scoreboard.commands.stats.StatsCommand;
import net.dalmeren.scoreboard.commands.stats.TopCommand;
import net.dalmeren.scoreboard.events.listener.DatabaseStatListener;
import net.dalmeren.scoreboard.events.listener.JoinMessageListener;
import net.dalmeren.scoreboard.events.listener.JoinUpdateNotifierListener;
import net.dalmeren.scoreboard.events.listener.PexListener;
import net.dalmeren.scoreboard.events.listener.PlayerKillPlayerListener;
import net.dalmeren.scoreboard.events.listener.PointsListener;
import net.dalmeren.scoreboard.events.listener.ScoreboardListener;
import net.dalmeren.scoreboard.io.PluginMessageManager;
import net.dalmeren.scoreboard.io.ScoreboardPluginMessageListener;
import net.dalmeren.scoreboard.io.dataStructure.ConfigManager;
import net.dalmeren.scoreboard.io.database.DatabaseManager;
import net.dalmeren.scoreboard.io.dependencies.Dependency;
import net.dalmeren.scoreboard.io.dependencies.DependencyLoad;
import net.dalmeren.scoreboard.io.dependencies.DependencyManager;
import net.dalmeren.scoreboard.io.dependencies.ShadingLoader;
import net.dalmeren.scoreboard.io.message.MessageManager;
import net.dalmeren.scoreboard.io.util.UpdateManager;
import net.dalmeren.scoreboard.scoreboard.ScoreboardPPUtil;
import net.dalmeren.scoreboard.scoreboard.customScoreboard.CustomScoreboardManager;
import net.dalmeren.scoreboard.scoreboard.placeholders.ClansPlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.DefaultPlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.FactionsPlaceHolders;
import net.dalmeren.scoreboard.scoreboard.placeholders.PlaceholderAPIPlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.PluginMessagePlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.PointsAPIPlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.RankPlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.StatsPlaceholders;
import net.dalmeren.scoreboard.scoreboard.placeholders.VaultPlaceholders;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateLogger;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateManager;
import net.dalmeren.scoreboard.scoreboard.template.ScoreboardTemplateManager;
import net.dalmeren.scoreboard.util.LastHitManager;
import net.dalmeren.scoreboard.util.PlaceholderManager;
import net.dalmeren.scoreboard.util.SecurityUtil;
import net.dalmeren.scoreboard.util.StartupUtil;
import net.dalmeren.scoreboard.util.VersionUtil;
import net.dalmeren.scoreboard.util.permission.PermissionInterface;
import net.dalmeren.scoreboard.util.permission.PermissionUtil;

import org.bukkit.Bukkit;

public class ScoreboardPluginPP extends LicensedPlugin implements ScoreboardPlugin {

    private ConfigManager configManager;
    private CustomScoreboardManager customScoreboardManager;
    /**
     * Stays null when no database credentials are configured. When credentials exist it is
     * assigned even if initialization fails, so a non-null value does not mean the database works;
     * setupDatabase checks isDatabaseEnabled for that.
     */
    private DatabaseManager databaseManager;
    private Actionbar actionbar;

    /**
     * Created only when the database is enabled, so it is null in every other case.
     */
    private LastHitManager lastHitManager;
    private ScoreboardUpdateManager scoreboardUpdateManager;
    private PermissionInterface permissionInterface;
    /**
     * Queried for the load state of each optional integration by the permission lookup,
     * placeholders, listeners and commands, so it must exist before any of them is set up.
     */
    private DependencyManager dependencyManager;

    private UpdateManager updateManager;
    private ScoreboardTemplateManager templateManager;
    private PlaceholderManager placeholderManager;

    //Interface
    public PermissionInterface getPermissionInterface() {
        return permissionInterface;
    }

    public Actionbar getActionbar() {
        return actionbar;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public CustomScoreboardManager getCustomScoreboardManager() {
        return customScoreboardManager;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public LastHitManager getLastHitManager() {
        return lastHitManager;
    }

    public ScoreboardUpdateManager getScoreboardUpdateManager() {
        return scoreboardUpdateManager;
    }

    @Override
    public void onEnable() {
        // The returned flag is used here only for the startup message.
        boolean pro = SecurityUtil.start(this);
        StartupUtil startupUtil = new StartupUtil();
        startupUtil.sendStartupMessage(this, pro, Bukkit.getConsoleSender());

        // Routes the Urls helper's logging to this plugin's logger.
        Urls.setLogger(super.getLogger());

        ShadingLoader.load(this);
        // A single logger instance is shared by ScoreboardUpdateManager and UpdatesCommand, so
        // both work on the same object.
        ScoreboardUpdateLogger scoreboardUpdateLogger = new ScoreboardUpdateLogger();

        setupActionbar();
        scoreboardUpdateManager = new ScoreboardUpdateManager(this, scoreboardUpdateLogger);
        // Must come before the template read, database setup and listener registration, because
        // each of them reads values from configManager.
        loadConfig();

        dependencyManager = new DependencyManager();

        customScoreboardManager = new CustomScoreboardManager(this, ScoreboardPPUtil.getScoreboardPP());
        templateManager = new ScoreboardTemplateManager(this);
        // Loads the template that the config names as default, right after the manager is created.
        templateManager.readTemplate(configManager.getDefaultTemplate());

        PluginMessageManager pluginMessageManager = new PluginMessageManager();

        // Runs before registerPlaceholders because StatsPlaceholders is given the current
        // databaseManager value, which is null when no credentials are set.
        setupDatabase();

        // Needs the permission dependency from dependencyManager, and must run before
        // registerPlaceholders, where RankPlaceholders receives the result.
        permissionInterface = PermissionUtil.getPermissionInterface(this, dependencyManager.getPermissionDependency());
        updateManager = new UpdateManager(this);
        // True only when the PlaceholderAPI dependency reports LOADED; any other load state passes
        // false.
        placeholderManager = new PlaceholderManager(dependencyManager.getDependencyLoad(Dependency.PLACEHOLDER_API).equals(DependencyLoad.LOADED));

        MessageManager.initialize(this);
        registerPlaceholders(pluginMessageManager);
        registerCommands(scoreboardUpdateLogger);
        registerListeners(pluginMessageManager);

        // Prints a console notice only when a newer version with a known number is reported.
        checkForUpdates(startupUtil);
        //Important have to be called after placeholders are registered
        Bukkit.getOnlinePlayers().forEach(customScoreboardManager::setScoreboard);
        startupUtil.printFinishMessage(this);
    }

    //Interface
    public ScoreboardTemplateManager getTemplateManager() {
        return templateManager;
    }

    private void checkForUpdates(StartupUtil startupUtil) {
        // There are three early exits: a Java version that is not fully supported, an already
        // current version, or a latest version reported as "Unknown" (compared
        // case-insensitively). The update message is printed only when none of them applies.
        if (!VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.FULLY_SUPPORTED)) {
            return;
        }
        if (updateManager.isCurrentVersion()) {
            return;
        }
        String version = updateManager.getLatestVersion();
        if (version.equalsIgnoreCase("Unknown")) {
            return;
        }
        startupUtil.printUpdateMessage(version, super.getServer().getConsoleSender());
    }

    /**
     * Registers the incoming BungeeCord plugin-message channel and the event listeners. The
     * PluginMessageManager passed in is the same instance the Bungee placeholders read, so
     * received messages can feed those placeholders.
     */
    private void registerListeners(PluginMessageManager pluginMessageManager) {
        //Plugin Message listener
        super.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", new ScoreboardPluginMessageListener(pluginMessageManager));

        //Event listener
        super.getServer().getPluginManager().registerEvents(new ScoreboardListener(this), this);

        super.getServer().getPluginManager().registerEvents(new JoinUpdateNotifierListener(updateManager), this);

        super.getServer().getPluginManager().registerEvents(new PlayerKillPlayerListener(this), this);

        // The join and leave texts are read from the config once, at registration.
        super.getServer().getPluginManager().registerEvents(new JoinMessageListener(configManager.getJoinMsg(), configManager.getLeaveMsg()), this);

        // PointsListener and PexListener are only constructed here and are not passed to
        // registerEvents. Each receives its dependency's load state.
        new PointsListener(this, dependencyManager.getDependencyLoad(Dependency.POINTS_API));

        new PexListener(this, dependencyManager.getDependencyLoad(Dependency.PEX));
    }

    /**
     * Stores each provider under a display name. Several read optional integrations through
     * dependencyManager, so that manager must already exist.
     */
    private void registerPlaceholders(PluginMessageManager pluginMessageManager) {

        //Internal
        placeholderManager.registerPlaceholder("Clans", new ClansPlaceholders(dependencyManager));
        // databaseManager is null here when no database credentials are configured.
        placeholderManager.registerPlaceholder("Stats", new StatsPlaceholders(databaseManager));
        placeholderManager.registerPlaceholder("Default", new DefaultPlaceholders());
        placeholderManager.registerPlaceholder("Savage Factions", new FactionsPlaceHolders(dependencyManager));
        placeholderManager.registerPlaceholder("Placeholder API", new PlaceholderAPIPlaceholders(dependencyManager));
        placeholderManager.registerPlaceholder("Bungee", new PluginMessagePlaceholders(pluginMessageManager));
        placeholderManager.registerPlaceholder("Points API", new PointsAPIPlaceholders(dependencyManager));
        // permissionInterface must already be set, since it is captured when this provider is
        // built.
        placeholderManager.registerPlaceholder("Rank", new RankPlaceholders(permissionInterface));
        placeholderManager.registerPlaceholder("Vault", new VaultPlaceholders(dependencyManager));

    }

    /**
     * Each name passed to getCommand must be declared in the plugin description, because Bukkit
     * returns null for unknown commands and setExecutor would then throw.
     */
    private void registerCommands(ScoreboardUpdateLogger scoreboardUpdateLogger) {
        ScoreboardCommand scoreboardCommand = new ScoreboardCommand(this, dependencyManager);
        // Calls the dependencies handler once during startup, with the console as sender, before
        // the command is bound.
        scoreboardCommand.onDependenciesCommand(Bukkit.getConsoleSender());
        super.getCommand("scoreboard").setExecutor(scoreboardCommand);
        super.getCommand("templates").setExecutor(new TemplatesCommand(this));
        super.getCommand("reset").setExecutor(new ResetCommand(this));
        super.getCommand("top").setExecutor(new TopCommand(this));
        super.getCommand("stats").setExecutor(new StatsCommand(this));
        super.getCommand("updates").setExecutor(new UpdatesCommand(scoreboardUpdateManager, scoreboardUpdateLogger));
        super.getCommand("sbUpdate").setExecutor(new SBUpdateCommand(updateManager));
        super.getCommand("placeholders").setExecutor(new PlaceholdersCommand(placeholderManager));
    }

    /**
     * There are three outcomes. Missing credentials leave databaseManager null. Credentials with a
     * failed initialization keep the manager but log a warning. A working database also creates
     * lastHitManager and registers DatabaseStatListener.
     */
    private void setupDatabase() {
        if (configManager.areDatabaseCredentialsSet()) {
            databaseManager = new DatabaseManager(this, configManager.getDatabaseCredentials());
            if (!databaseManager.isDatabaseEnabled()) {
                super.getLogger().warning("Could not initialize the database. Some features are disabled.");
            } else {
                lastHitManager = new LastHitManager();
                super.getServer().getPluginManager().registerEvents(new DatabaseStatListener(this), this);
            }
        } else {
            super.getLogger().warning("Database is not setup some features are disabled.");
        }
    }

    //Interface
    public PlaceholderManager getPlaceholderManager() {
        return placeholderManager;
    }

    /**
     * setupEnvironment runs before load, so the environment is prepared before the config values
     * are read.
     */
    private void loadConfig() {
        configManager = new ConfigManager(this);
        configManager.setupEnvironment();
        configManager.load();
    }

    /**
     * ActionbarUtil picks the implementation for the running server. When it returns
     * Actionbar_Unsupported_Version, a warning is logged and startup continues with that
     * implementation.
     */
    private void setupActionbar() {
        actionbar = ActionbarUtil.setupActionbar(this);
        super.getLogger().info("Detected version: " + VersionUtil.getSpigotApiVersion());
        if (actionbar instanceof Actionbar_Unsupported_Version) {
            super.getLogger().warning("This version is unsupported! Some features are disabled.");
        }
    }

}
