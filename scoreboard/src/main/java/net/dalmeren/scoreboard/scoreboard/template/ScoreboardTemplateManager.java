/*
 * Keeps the active scoreboard template and moves templates between memory and JSON files in the
 * plugin's templates folder. The constructor loads a bundled fallback, so a template exists before
 * any file is read. readTemplate replaces it and then asks the scoreboard manager to reset, while
 * saveTemplate only creates new files. Both pass the file through a canonical-path check that
 * keeps access inside the folder.
 */
package net.dalmeren.scoreboard.scoreboard.template;

import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.scoreboard.template.common.ScoreboardTemplate;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ScoreboardTemplateManager {

    private final ScoreboardPluginPP scoreboardPlugin;
    private ScoreboardTemplate currentTemplate;

    public ScoreboardTemplateManager(ScoreboardPluginPP scoreboardPlugin) {
        this.scoreboardPlugin = scoreboardPlugin;
        readInternalDefaultTemplate();
    }

    private void readInternalDefaultTemplate() {
        // If reading the resource fails, the stack trace is printed and currentTemplate stays
        // null.
        try (InputStream templateStream = scoreboardPlugin.getResource("templates/fallbackTemplate.json")) {
            currentTemplate = ScoreboardTemplateFileParser.parseScoreboardTemplateFromString(IOUtils.toString(templateStream, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getAvailableTemplates() {
        // A relative path, resolved against the process's working directory like the other
        // template paths.
        File directory = new File("plugins/Scoreboard/templates");

        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                scoreboardPlugin.getLogger().warning("Couldn't create template folder.");
                return new ArrayList<>();
            }
        }

        // A file named default.json is listed as default, and subfolders are skipped.
        List<String> availableTemplates = new ArrayList<>();

        // Lists the .json files and strips the ".json" extension
        Arrays.stream(Objects.requireNonNull(directory.listFiles())).filter(file -> file.isFile() && file.getName().endsWith(".json")).forEach(
                file -> availableTemplates.add(file.getName().substring(0, file.getName().length() - 5))
        );

        return availableTemplates;
    }

    public boolean saveTemplate(String templateName, ScoreboardTemplate scoreboardTemplate) {
        File file = new File("plugins/Scoreboard/templates/" + templateName + ".json");
        // A name such as ../x resolves outside the folder and is refused; existing files are never
        // overwritten.
        if (!isInsideTemplateFolder(file)) return false;
        if (file.exists()) return false;

        try {
            // createNewFile also returns false if the file appeared after the exists check, so
            // that file is left alone.
            if (file.createNewFile()) {
                FileUtils.write(file, ScoreboardTemplateFileParser.parseScoreboardToString(scoreboardTemplate), "UTF-8");
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    public boolean readTemplate(String templateName) {
        File file = new File("plugins/Scoreboard/templates/" + templateName + ".json");
        if (!isInsideTemplateFolder(file)) return false;
        if (!file.exists()) return false;

        try {
            String rawTemplate = FileUtils.readFileToString(file, "UTF-8");
            ScoreboardTemplate template = ScoreboardTemplateFileParser.parseScoreboardTemplateFromString(rawTemplate);
            // An empty file parses to null
            if (template == null) return false;
            // The current template is only replaced after a successful non-null parse; on any
            // failure the old one stays active.
            this.currentTemplate = template;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return false;
        }

        // Runs only after a successful swap, so failed reads leave scoreboards untouched.
        scoreboardPlugin.getCustomScoreboardManager().resetScoreboards();

        return true;
    }

    public ScoreboardTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    private static boolean isInsideTemplateFolder(File file) {
        try {
            File base = new File("plugins/Scoreboard/templates").getCanonicalFile();
            // Canonical paths resolve .. and symlinks, and Path.startsWith compares whole name
            // elements, so a sibling folder named templates2 doesn't match.
            return file.getCanonicalFile().toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }
}
