// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says of a plugin.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    /**
     * A missing key gives the string "null" here, while Bukkit's constructor rejects a plugin.yml
     * without name, main or version.
     */
    public String getName() {
        return String.valueOf(map.get("name"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getSoftDepend() {
        Object softDepend = map.get("softdepend");
        return softDepend instanceof List ? (List<String>) softDepend : new ArrayList<>();
    }

    /** Each command's settings (aliases, usage, description) by name. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        Object raw = map.get("commands");
        if (raw instanceof Map) {
            ((Map<String, Object>) raw).forEach((name, settings) ->
                    commands.put(name, settings instanceof Map ? (Map<String, Object>) settings : new LinkedHashMap<>()));
        }
        return commands;
    }
}
