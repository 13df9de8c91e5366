/*
 * Holds four connection strings, each set once in the constructor and only read back through its
 * getter.
 */
package net.dalmeren.scoreboard.io.database;

/**
 * Holds the connection details read from config.yml. The values are stored as given.
 */
public class DatabaseCredentials {

    private final String hostname;
    private final String database;
    private final String username;
    private final String password;

    /**
     * No argument is checked, so null or empty values pass straight to whatever reads the getters.
     */
    public DatabaseCredentials(String hostname, String database, String username, String password) {
        this.hostname = hostname;
        this.database = database;
        this.username = username;
        this.password = password;
    }

    public String getHostname() {
        return hostname;
    }

    public String getDatabase() {
        return database;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
