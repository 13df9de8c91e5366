/*
 * Reads the bundled dependencies.yml resource as UTF-8 and parses it as a Bukkit YAML
 * configuration. It then hands the result to DLoader with the libs folder, relative to the working
 * directory.
 */
package net.dalmeren.scoreboard.io.dependencies;

import com.sxtanna.DLoader;

import java.io.File;
import java.io.IOException;

import net.dalmeren.scoreboard.io.util.SB_IOUtils;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ShadingLoader {

    public static void load(JavaPlugin plugin) {
        try {
            String dependencies = SB_IOUtils.inputStreamToString(plugin.getResource("dependencies.yml"), "UTF-8");
            YamlConfiguration yamlConfiguration = new YamlConfiguration();
            yamlConfiguration.loadFromString(dependencies);

            new DLoader(plugin, new File("plugins/Scoreboard/libs/"), yamlConfiguration);
        } catch (InvalidConfigurationException | IOException e) {
            e.printStackTrace();
        }
    }
}
