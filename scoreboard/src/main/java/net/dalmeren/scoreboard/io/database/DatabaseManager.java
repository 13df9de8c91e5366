/*
 * Builds the Database and decides once, in the constructor, whether it can be used. An unreachable
 * server leaves it disabled without logging, an existing mcUsers table enables it, and otherwise
 * the table is created and the outcome logged. getDatabase returns the instance even when it is
 * disabled, and isDatabaseEnabled tells whether its queries can work.
 */
package net.dalmeren.scoreboard.io.database;

import org.bukkit.plugin.java.JavaPlugin;

public class DatabaseManager {

    private final Database database;
    private boolean databaseEnabled = false;

    public DatabaseManager(JavaPlugin plugin, DatabaseCredentials databaseCredentials) {
        this.database = new Database(databaseCredentials);

        if (!database.canConnect()) {
            return;
        }

        if (!database.doesTableExist()) {
            if (database.createTable()) {
                plugin.getLogger().info("Database got setup successfully.");
                databaseEnabled = true;
            } else {
                plugin.getLogger().warning("Could not create a necessary database table.");
            }
        } else {
            databaseEnabled = true;
        }
    }

    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public Database getDatabase() {
        return database;
    }
}
