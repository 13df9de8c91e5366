package net.dalmeren.scoreboard.io.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.io.dataStructure.schema.SchemaException;
import net.dalmeren.scoreboard.io.dataStructure.schema.SchemaValidator;
import net.dalmeren.scoreboard.io.request.RequestClient;
import net.dalmeren.scoreboard.io.request.RequestFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateManager {
    private final String RESOURCE_ID = "87631";
    private final String BASE_UPDATE_URL = "https://api.spiget.org/v2/resources/<RESOURCE_ID>/versions";
    private final String BASE_DOWNLOAD_URL = "https://api.spiget.org/v2/resources/<RESOURCE_ID>/download";

    private final ScoreboardPluginPP plugin;

    /**
     * Makes the functional update manager
     * @param plugin
     */
    public UpdateManager(ScoreboardPluginPP plugin) {
        this.plugin = plugin;
    }

    /**
     * Compares the current version of plugin against remote to see if plugin is up to date
     * @return TRUE if plugin is up to date against remote and FALSE if it's not
     */
    public boolean isCurrentVersion() {
        String version = getLatestVersion();
        if(version.equalsIgnoreCase("Unknown")) {
            return false;
        }

        return version.equals(this.plugin.getDescription().getVersion());
    }

    /**
     * If you know the latest version you can use this method
     * @param version
     * @return
     */
    public boolean isCurrentVersion(String version) {
        if(version.equalsIgnoreCase("Unknown")) {
            return false;
        }
        return version.equals(this.plugin.getDescription().getVersion());
    }

    /**
     * Gets the latest version from the remote source
     * @return String of the version (Unknown if no internet to query data from)
     */
    public String getLatestVersion() {
        // Make request for latest version of the plugin
        HashMap<String, String> parameters = new HashMap<>();
        // Sort by desc & limit by 1
        parameters.put("sort", "-releaseDate");
        parameters.put("size", "1");

        // Get input stream
        InputStream inputStream = RequestClient.execute(
                RequestFactory.buildRequest("GET", buildUpdateUrl(), parameters)
        );

        // If input stream couldn't be found/created, there must not be internet and we can't know last update
        if(inputStream == null) {
            // Could not connect!
            return "Unknown";
        }

        // Build JSON array string; the stream is closed when done
        try (InputStream response = inputStream) {
            String rawResponse = IOUtils.toString(response, StandardCharsets.UTF_8);
            SchemaValidator.validate(plugin,"schemas/resourceSchema.json", rawResponse);
            JSONArray jsonArray = new JSONArray(rawResponse);

            // Empty array check
            if(jsonArray.length() <= 0) {
                // No versions listed
                return "Unknown";
            }

            // Grab latest build
            JSONObject updateObject = jsonArray.getJSONObject(0);
            // Attempt to get build version
            if(!updateObject.has("name")) {
                // No version name
                return "Unknown";
            }

            // If the latest version is lower than our current version, they have a different build so use our version
            if(isLatestVersionRunning(updateObject.getString("name"))) {
                return this.plugin.getDescription().getVersion();
            } else {
                return updateObject.getString("name");
            }
        } catch (IOException | SchemaException | NumberFormatException e) {
            // Response could not be read or validated, or its version name is not numeric
            return "Unknown";
        }
    }

    /**
     * Goes through and checks if the latest version is running
     * @param version
     * @return
     */
    private boolean isLatestVersionRunning(String version) {
        String currentVersion = this.plugin.getDescription().getVersion();
        String[] latestParts = version.split("\\.");
        String[] currentParts = currentVersion.split("\\.");

        // For each part
        for(int i = 0; i < Math.min(latestParts.length, currentParts.length); i++) {
            int current = Integer.parseInt(currentParts[i]);
            int latest = Integer.parseInt(latestParts[i]);

            // A higher part means the running build is newer
            if(current > latest) {
                return true;
            }
            // Only strive for greater versions. If it's lower...
            if(current < latest) {
                return false;
            }
        }

        // With an equal prefix, a remote version with more parts is newer
        return currentParts.length >= latestParts.length;
    }

    /**
     * Attempts to download the latest version
     * @return TRUE if the new version was downloaded and needs reloading. FALSE if not
     */
    public boolean downloadLatestVersion() {
        try {
            // Follow redirects manually
            String location = buildDownloadUrl();
            while (true) {
                URL url = new URL(location);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(false);
                String redirectLocation = connection.getHeaderField("Location");
                connection.disconnect();
                if (redirectLocation == null) {
                    // Download file and overwrite our current build
                    FileUtils.copyURLToFile(
                            new URL(location),
                            new File(ScoreboardPluginPP.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath())
                    );
                    return true;
                }
                URL redirectUrl = new URL(url, redirectLocation);
                if (!"https".equalsIgnoreCase(redirectUrl.getProtocol())) {
                    // Only accept downloads served over https
                    return false;
                }
                location = redirectUrl.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return false;
    }

    // Helper methods

    private String buildDownloadUrl() {
        return this.BASE_DOWNLOAD_URL.replaceAll("<RESOURCE_ID>", RESOURCE_ID);
    }

    private String buildUpdateUrl() {
        return this.BASE_UPDATE_URL.replaceAll("<RESOURCE_ID>", RESOURCE_ID);
    }
}
