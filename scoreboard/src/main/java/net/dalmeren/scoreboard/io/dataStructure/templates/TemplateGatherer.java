package net.dalmeren.scoreboard.io.dataStructure.templates;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.dalmeren.scoreboard.io.util.SB_IOUtils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Finds the templates bundled in the plugin's templates/ folder and reads them.
 */
public class TemplateGatherer {

    private static final String TEMPLATE_FOLDER = "templates/";
    // ConfigManager cuts this ending off each name, so "defaultTemplate.json" is written as
    // "default.json". Only names with this ending are listed.
    public static final String TEMPLATE_SUFFIX = "Template.json";

    /**
     * Returns the file names, such as "defaultTemplate.json", of every bundled template. The
     * plugin is read either from its jar or, when loaded from a class folder, from that folder.
     */
    public static List<String> scanForBundledTemplates() throws IOException {
        File location;
        try {
            location = new File(TemplateGatherer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }

        List<String> templates = new ArrayList<>();

        if (location.isDirectory()) {
            for (File file : new File(location, TEMPLATE_FOLDER).listFiles()) {
                if (file.isFile() && file.getName().endsWith(TEMPLATE_SUFFIX)) templates.add(file.getName());
            }
            return templates;
        }

        try (JarFile jarFile = new JarFile(location)) {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(TEMPLATE_FOLDER) && name.endsWith(TEMPLATE_SUFFIX)) {
                    templates.add(name.substring(TEMPLATE_FOLDER.length()));
                }
            }
        }
        return templates;
    }

    /**
     * Returns the text of the bundled templates/&lt;name&gt;.
     */
    public static String getTemplate(String name, JavaPlugin plugin) throws IOException {
        return SB_IOUtils.inputStreamToString(plugin.getResource(TEMPLATE_FOLDER + name), "UTF-8");
    }
}
