package net.dalmeren.scoreboard.io.dataStructure.schema;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import net.dalmeren.scoreboard.ScoreboardPluginPP;
import net.dalmeren.scoreboard.util.VersionUtil;

import org.apache.commons.io.IOUtils;
import org.everit.json.schema.Schema;
import org.everit.json.schema.ValidationException;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class SchemaValidator {

    /**
     * Check content against schema file
     *
     * @param plugin main
     * @param pathToSchema path to schema file
     * @param content yml content
     * @throws IOException When the schema could not be read
     * @throws SchemaException When there was a schema violation
     */
    public static void validate(ScoreboardPluginPP plugin, String pathToSchema, String content) throws IOException, SchemaException {
        if (!VersionUtil.getJavaSupportStatus().equals(VersionUtil.JavaVersionStatus.FULLY_SUPPORTED)) {
            return;
        }

        if (plugin.getConfigManager().isSchemaCheckDisabled()) {
            return;
        }

        try (InputStream inputStream = plugin.getResource(pathToSchema)) {
            if (inputStream == null) {
                plugin.getLogger().warning("Could not load the " + pathToSchema + " schema!");
                return;
            }

            Yaml yaml = new Yaml();

            Object toValidate;

            try {
                Map<String, Object> map = yaml.load(content);
                toValidate = new JSONObject(map);
            } catch (ClassCastException ignore) {
                ArrayList<Object> list = yaml.load(content);
                toValidate = new JSONArray(list);
            }

            Schema schema = SchemaLoader.load(new JSONObject(IOUtils.toString(inputStream, "UTF-8")));
            schema.validate(toValidate); // throws a ValidationException if this object is invalid
        } catch (IOException e) {
            throw new IOException(e);
        } catch (ClassCastException | YAMLException e) {
            // The content is no valid YAML, or neither a map nor a list
            throw new SchemaException();
        } catch (ValidationException e) {
            System.out.println(e.getCausingExceptions());
            System.out.println(e.getPointerToViolation());

            throw new SchemaException();
        }
    }
}
