/*
 * Manages the plugin's files and settings under plugins/Scoreboard. setupEnvironment creates the
 * translations and templates folders and copies the bundled config, language and template
 * resources there when they are absent. load then reads config.yml into one shared
 * YamlConfiguration, picks the language file it names, and pushes the reload triggers and
 * blacklisted worlds into the plugin's ScoreboardUpdateManager, so that manager must already be
 * available. An unreadable config.yml falls back to the bundled copy, and a bad or absent language
 * file falls back to the bundled english.yml. The other public methods read single keys from
 * whatever load last stored.
 */
package net.dalmeren.scoreboard.io.dataStructure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.stream.Collectors;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.dataStructure.schema.SchemaException;
import net.dalmeren.scoreboard.io.dataStructure.schema.SchemaValidator;
import net.dalmeren.scoreboard.io.dataStructure.templates.TemplateGatherer;
import net.dalmeren.scoreboard.io.database.DatabaseCredentials;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.FixedTimeScoreboardUpdate;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdate;
import net.dalmeren.scoreboard.scoreboard.scoreboardUpdates.ScoreboardUpdateType;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final ScoreboardPluginPP plugin;
    /**
     * Read by every getter below; before load runs, getBoolean yields false and getString yields
     * null.
     */
    private final YamlConfiguration yamlConfiguration;
    /**
     * Filled either from the configured translation file or from the bundled english.yml.
     */
    private final YamlConfiguration languageConfiguration;

    public ConfigManager(ScoreboardPluginPP plugin){
        this.plugin = plugin;
        this.languageConfiguration = new YamlConfiguration();
        this.yamlConfiguration = new YamlConfiguration();
    }

    public YamlConfiguration getYamlConfiguration() {
        return yamlConfiguration;
    }

    /**
     * This method setups the environment for the plugin.
     * */
    public void setupEnvironment(){
        // These paths are relative, so they resolve against the process working directory.
        File translationDirectory = new File("plugins/Scoreboard/translations");
        File templateDirectory = new File("plugins/Scoreboard/templates");
        File configFile = new File("plugins/Scoreboard/config.yml");
        // Files.copy in writeLanguageFiles needs this folder to exist; a failure is only logged
        // and setup carries on.
        if (!translationDirectory.exists() && !translationDirectory.mkdirs()) {
            Bukkit.getLogger().log(Level.WARNING, "Could not create the config directory.");
        }

        if (!templateDirectory.exists() && !templateDirectory.mkdirs()){
            Bukkit.getLogger().log(Level.WARNING, "Could not create the template directory.");
        }

        // An existing config.yml is never overwritten, so user edits survive restarts.
        if (!configFile.exists())
            writeDefaultConfig();

        // Both writers skip files that already exist, so only absent defaults are added.
        writeLanguageFiles();
        writeTemplateFiles();
    }

    /**
     * This method loads the config from the disc.
     * */
    public void load() {
        File configFile = new File("plugins/Scoreboard/config.yml");
        // An IOException or invalid YAML aborts the later steps, which then run on the bundled
        // config.yml.
        try {
            yamlConfiguration.load(configFile);
            // Schema problems only log a warning; loading continues with the config as read.
            checkConfigSchema();
            // Must come after the config load because the language name is taken from config.yml.
            loadLanguageFile();
            loadScoreboardReloads();
            loadBlacklistedWorlds();
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
            plugin.getLogger().warning("Could not load config.yml. Falling back to the default config.");
            loadDefaultConfig();
            loadLanguageFile();
            loadScoreboardReloads();
            loadBlacklistedWorlds();
        }
    }

    /**
     * Checks if the user wants to disable the schema check.
     * */
    public boolean isSchemaCheckDisabled(){
        return yamlConfiguration.getBoolean("disableSchemaCheck");
    }

    /**
     * Checks if the config matches the corresponding config schema.
     * */
    private void checkConfigSchema(){
        try {
            // The config is serialised again with saveToString, so the schema checks the parsed
            // YAML rather than the raw file text.
            SchemaValidator.validate(plugin, "schemas/configSchema.json", yamlConfiguration.saveToString());
        } catch (SchemaException e) {
            plugin.getLogger().warning("The config doesn't match the config schema! Errors might occur.");
        } catch (IOException e) {
            plugin.getLogger().warning("Could not validate the config.");
        } catch (NoClassDefFoundError e){
            //ignore
        }
    }

    private void loadLanguageFile(){
        // For language german this reads translations/german.yml; an absent language key builds
        // null.yml, which fails as an unreadable file and falls back to english.
        File file = new File("plugins/Scoreboard/translations/"+getLanguage()+".yml");
        try {
            String fileContent = FileUtils.readFileToString(file, "UTF-8");
            // Validation runs before parsing, so a file that breaks the schema never reaches
            // languageConfiguration.
            SchemaValidator.validate(plugin, "schemas/translationSchema.json", fileContent);
            languageConfiguration.loadFromString(fileContent);
        } catch (InvalidConfigurationException | SchemaException e){
            plugin.getLogger().warning("The language: "+getLanguage()+" is not a valid language template.");
            plugin.getLogger().warning("Falling back to english-default.");
            loadDefaultLanguage();
        } catch (IOException e){
            plugin.getLogger().warning("Could not load language: "+getLanguage()+" Does the language template exist?");
            plugin.getLogger().warning("Falling back to english-default.");
            loadDefaultLanguage();
        } catch (NoClassDefFoundError e){
            // Without the schema library the file can't be checked, so english-default is used.
            loadDefaultLanguage();
        }
    }

    public boolean requiresScoreboardDatabase(){
        // All lines entries are joined into one string before searching; for example a list
        // holding "Kills: <kills>" returns true, and an empty or absent list returns false.
        StringBuilder stringBuilder = new StringBuilder();
        yamlConfiguration.getStringList("lines").forEach(stringBuilder::append);
        String line = stringBuilder.toString();
        return line.contains("<kills>") || line.contains("<deaths>") || line.contains("<kd>");
    }

    private void loadDefaultLanguage(){
        try(InputStream configStream = plugin.getResource("translations/english.yml")){
            // Loads into the same languageConfiguration object, so anyone already holding it sees
            // the fallback text.
            languageConfiguration.load(new InputStreamReader(configStream));
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    private void loadDefaultConfig(){
        try(InputStream configStream = plugin.getResource("config.yml")){
            yamlConfiguration.load(new InputStreamReader(configStream));
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    private void writeDefaultConfig(){
        File configFile = new File("plugins/Scoreboard/config.yml");
        try(InputStream configStream = plugin.getResource("config.yml")){
            String fileContent = IOUtils.toString(configStream, "UTF-8");
            // The pattern is a regular expression, so each dot in it matches any single character
            // of the bundled text.
            fileContent = fileContent.replaceAll("x.x.x", plugin.getDescription().getVersion()); //getting the version into the config.yml
            FileUtils.write(configFile, fileContent, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeLanguageFiles(){
        File english = new File("plugins/Scoreboard/translations/english.yml");
        File german = new File("plugins/Scoreboard/translations/german.yml");
        try(InputStream configStream = plugin.getResource("translations/english.yml")) {
            // Copying only when absent matters because Files.copy without a replace option throws
            // if the target exists.
            if (!english.exists()) Files.copy(configStream, english.toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try(InputStream configStream = plugin.getResource("translations/german.yml")) {
            // Returning inside the try still closes the resource stream.
            if (german.exists()) return;
            Files.copy(configStream, german.toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeTemplateFiles(){
        List<String> templates;
        try {
            templates = TemplateGatherer.scanForBundledTemplates();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // HTML escaping is off so characters such as < and > in templates are written literally
        // instead of as unicode escapes.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        templates.forEach(template -> {
            // The bundled name's "Template.json" ending is dropped before .json is added.
            File file = new File("plugins/Scoreboard/templates/"+template.substring(0, template.length()-TemplateGatherer.TEMPLATE_SUFFIX.length())+".json");
            // This return skips only the current template; files already present are left as the
            // user edited them.
            if (file.exists()) return;
            try {
                String templateContent = TemplateGatherer.getTemplate(template, plugin);

                //prettyfying the json before writing it
                JsonParser parser = new JsonParser();
                assert templateContent != null;
                // A template that is not a JSON object throws an unchecked Gson or state
                // exception, which the IOException catch doesn't handle, so it escapes this method
                // and stops the remaining templates.
                JsonObject json = parser.parse(templateContent).getAsJsonObject();
                FileUtils.write(file, gson.toJson(json), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private void loadBlacklistedWorlds(){
        // Worlds are resolved now, so one loaded after this call is not on the list.
        plugin.getScoreboardUpdateManager().setBlackListedWorlds(getBlacklistedWorlds());
    }

    private void loadScoreboardReloads(){
        // Config keys don't mirror the enum names; for example reloads.onRank feeds ON_RANK_CHANGE
        // and reloads.onPointsChange feeds ON_POINT_CHANGE.
        HashMap<ScoreboardUpdateType, ScoreboardUpdate> reloads = new HashMap<>();

        reloads.put(ScoreboardUpdateType.ON_PERMISSION_RECALCULATION, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onUserPermissionRecalculation")));
        reloads.put(ScoreboardUpdateType.ON_RANK_CHANGE, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onRank")));
        reloads.put(ScoreboardUpdateType.ON_JOIN, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onJoin")));
        reloads.put(ScoreboardUpdateType.ON_LEAVE, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onLeave")));
        reloads.put(ScoreboardUpdateType.ON_DEATH, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onDeath")));
        reloads.put(ScoreboardUpdateType.ON_KILL, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onKill")));
        reloads.put(ScoreboardUpdateType.ON_TEMPLATE_CHANGE, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onTemplateChange")));
        reloads.put(ScoreboardUpdateType.ON_POINT_CHANGE, new ScoreboardUpdate(getReloadActiveFromPath("reloads.onPointsChange")));

        // FIXED_TICKS is put into the map in both branches; an enabled fixed reload with no ticks
        // key gets an interval of 0, since getInt defaults to 0.
        if(yamlConfiguration.getBoolean("reloads.fixedReloads.enabled")){
            reloads.put(ScoreboardUpdateType.FIXED_TICKS, new FixedTimeScoreboardUpdate(ScoreboardUpdate.Active.WHOLE_SERVER, yamlConfiguration.getInt("reloads.fixedReloads.ticks")));
        }else{
            reloads.put(ScoreboardUpdateType.FIXED_TICKS, new FixedTimeScoreboardUpdate(ScoreboardUpdate.Active.DISABLED));
        }

        // The manager receives the whole map at once, so every trigger type listed here is present
        // in it.
        plugin.getScoreboardUpdateManager().load(reloads);
    }

    /**
     * Example: enabled true with wholeServer false gives PLAYER_ONLY; enabled false gives DISABLED
     * whatever wholeServer says, and absent keys read as false.
     */
    private ScoreboardUpdate.Active getReloadActiveFromPath(String path){
        if(!yamlConfiguration.getBoolean(path+".enabled")) return ScoreboardUpdate.Active.DISABLED;
        if (yamlConfiguration.getBoolean(path+".wholeServer")) return ScoreboardUpdate.Active.WHOLE_SERVER;
        return ScoreboardUpdate.Active.PLAYER_ONLY;
    }

    public boolean areDatabaseCredentialsSet() {
        // Only checks that the four keys exist, not that their values are usable;
        // getDatabaseCredentials reads the same four keys.
        return  yamlConfiguration.contains("databaseHost") &&
                yamlConfiguration.contains("databaseName") &&
                yamlConfiguration.contains("databaseUserName") &&
                yamlConfiguration.contains("databasePassword");
    }

    /**
     * Sorts worlds by their name suffix, so world_nether uses blacklistNether, world_the_end uses
     * blacklistEnd and any other name, custom worlds included, uses blacklistOverworld.
     */
    public boolean isWorldTypeBlacklisted(World world){
        String worldName = world.getName();
        if(worldName.endsWith("_nether")) return isNetherBlacklisted();
        if(worldName.endsWith("_the_end")) return isEndBlacklisted();
        return isOverworldBlacklisted();
    }

    public boolean isOverworldBlacklisted(){
        return yamlConfiguration.getBoolean("blacklistOverworld");
    }

    public boolean isNetherBlacklisted(){
        return yamlConfiguration.getBoolean("blacklistNether");
    }

    public boolean isEndBlacklisted(){
        return yamlConfiguration.getBoolean("blacklistEnd");
    }

    public boolean areChatPrefixesEnabled(){
        return yamlConfiguration.getBoolean("enablePexChatPrefixes");
    }

    public YamlConfiguration getLanguageConfiguration() {
        return languageConfiguration;
    }

    /**
     * Unlike the join and leave messages, no & to § conversion happens here, and an absent key
     * returns null.
     */
    public String getTabHeader() {
        //get the header out of the config.
        return yamlConfiguration.getString("header");
    }

    public String getTabFooter() {
        //get the footer out of the config.
        return yamlConfiguration.getString("footer");
    }

    public String getJoinMsg() {
        //get the join message out of the config.
        return yamlConfiguration.getString("joinMsg").replaceAll("&", "§");
    }

    public String getLeaveMsg() {
        //get the leave message out of the config.
        return yamlConfiguration.getString("leaveMsg").replaceAll("&", "§");
    }

    /**
     * Returns the activated language from the config.
     */
    private String getLanguage() {
        return yamlConfiguration.getString("language");
    }

    /**
     * Returns the default scoreboard template.
     * */
    public String getDefaultTemplate() {
        return yamlConfiguration.getString("defaultTemplate");
    }

    public List<World> getBlacklistedWorlds() {
        // Names of worlds that are not loaded give null from Bukkit.getWorld and are dropped by
        // the filter.
        List<String> worldNames = yamlConfiguration.getStringList("blacklistedWorlds");
        return worldNames.stream()
                .map(Bukkit::getWorld)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Checks if the server should have a tablist.
     */
    public boolean enableTablist() {
        return yamlConfiguration.getBoolean("enableTabList");
    }

    public DatabaseCredentials getDatabaseCredentials(){
        // Arguments go in host, database name, user name, password order; any absent key is passed
        // as null.
        return new DatabaseCredentials(yamlConfiguration.getString("databaseHost"), yamlConfiguration.getString("databaseName"), yamlConfiguration.getString("databaseUserName"),  yamlConfiguration.getString("databasePassword"));
    }
}
