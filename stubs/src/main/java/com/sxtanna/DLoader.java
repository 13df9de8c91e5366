// Stand-in for the runtime library loader com.sxtanna.DLoader (no registry serves it): each library
// that dependencies.yml lists is fetched into the libs folder when missing, from the repository the
// setting standin.repository names (by default this machine's local Maven repository), and added
// to the plugin's class loader.
package com.sxtanna;

import com.sxtanna.util.Urls;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.PluginClassLoader;
import org.bukkit.plugin.java.JavaPlugin;

public class DLoader {

    public DLoader(JavaPlugin plugin, File folder, YamlConfiguration configuration) {
        String repository = System.getProperty("standin.repository",
                Paths.get(System.getProperty("user.home"), ".m2", "repository").toUri().toString());
        if (!folder.exists() && !folder.mkdirs()) {
            plugin.getLogger().warning("Could not create " + folder);
        }
        for (Object entry : (Iterable<?>) configuration.get("dependencies")) {
            Map<?, ?> library = (Map<?, ?>) entry;
            String artifact = library.get("artifact") + "-" + library.get("version");
            File jar = new File(folder, artifact + ".jar");
            try {
                if (!jar.exists()) {
                    Urls.download(new URL(repository + (repository.endsWith("/") ? "" : "/") + String.valueOf(library.get("group")).replace('.', '/')
                            + "/" + library.get("artifact") + "/" + library.get("version") + "/" + jar.getName()), jar);
                }
                ((PluginClassLoader) plugin.getClass().getClassLoader()).addURL(jar.toURI().toURL());
            } catch (IOException e) {
                plugin.getLogger().warning("Could not load the library " + artifact + ": " + e);
            }
        }
    }
}
