/*
 * Wraps a MySQL data source and runs the player-statistics queries against one table, mcUsers,
 * which holds an auto-increment userId, the uuid and name, and kill and death counters. Each
 * method opens its own connection and statement in try-with-resources, so nothing stays open
 * between calls. The setup checks are package-private for DatabaseManager. The public methods find
 * a player's userId by uuid through getUserId and address rows by that id. SQL errors never
 * propagate: the setup checks return false, and the other methods print a stack trace and fall
 * back to a default value.
 */
package net.dalmeren.scoreboard.io.database;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Database {

    /**
     * Configured once in the constructor and shared by all methods; each call draws a fresh
     * connection from it.
     */
    private final MysqlDataSource dataSource;

    /**
     * The port is fixed at 3306 and SSL is always requested, so only the hostname chooses the
     * server.
     */
    Database(DatabaseCredentials databaseCredentials) {
        dataSource = new MysqlDataSource();

        dataSource.setUser(databaseCredentials.getUsername());
        dataSource.setDatabaseName(databaseCredentials.getDatabase());
        dataSource.setPassword(databaseCredentials.getPassword());
        dataSource.setServerName(databaseCredentials.getHostname());
        dataSource.setPort(3306);
        dataSource.setUseSSL(true);
    }

    /**
     * Opens one connection only to learn whether the host and credentials work; any SQLException
     * yields false.
     */
    boolean canConnect() {
        try (Connection connection = dataSource.getConnection()) {
            connection.close();
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }

    /**
     * Succeeds whenever the SELECT runs, even on an empty table. An SQLException for any reason, a
     * lost connection included, reads as a missing table.
     */
    boolean doesTableExist() {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT 1 FROM mcUsers LIMIT 1")) {
            preparedStatement.executeQuery();
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }

    /**
     * The index statement needs the table, so the order of the two updates matters. Either failure
     * returns false, which can leave the table created without the index.
     */
    boolean createTable() {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement tableCreateStatement = connection.prepareStatement("CREATE TABLE mcUsers(userId int PRIMARY KEY NOT NULL AUTO_INCREMENT,uuid TEXT,kills int DEFAULT 0,deaths int DEFAULT 0,name TEXT);");
                PreparedStatement indexStatement = connection.prepareStatement("CREATE UNIQUE INDEX mcUsers_userId_uindex ON mcUsers (userId);")) {
            tableCreateStatement.executeUpdate();
            indexStatement.executeUpdate();
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }

    /**
     * kills and deaths take their column defaults of 0, and AUTO_INCREMENT assigns userId. The
     * uuid column has no unique index, so a second call for the same uuid adds a second row.
     */
    public void register(String uuid, String name) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("INSERT INTO mcUsers(uuid, name) VALUES(?, ?);")) {
            preparedStatement.setString(1, uuid);
            preparedStatement.setString(2, name);
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public boolean isRegistered(String uuid) {
        // Selects the constant 1 under the alias userId, so any matching row yields 1 and true. No
        // row, or an SQL error, gives false.
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT 1 userId FROM mcUsers WHERE uuid = ?;")) {
            preparedStatement.setString(1, uuid);
            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                return resultSet.getLong(1) == 1;
            }

            return false;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the counters of every row at once and keeps names and ids.
     */
    public void clearAllPlayerStats() {
        try (Connection connection = dataSource.getConnection();
                PreparedStatement preparedStatement = connection.prepareStatement("UPDATE  mcUsers SET kills = 0, deaths = 0")) {
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void clearPlayerStats(int userId) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("UPDATE mcUsers SET kills = 0, deaths = 0 WHERE userId = ?;")) {
            preparedStatement.setInt(1, userId);
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the names of at most five users, highest kills first. Fewer rows give a shorter
     * list; an error gives null rather than an empty list.
     */
    public List<String> getTop5Killer() {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT name FROM mcUsers ORDER BY kills DESC LIMIT 5;")) {
            List<String> users = new ArrayList<>();
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                users.add(resultSet.getString(1));
            }
            return users;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Kill counts in the same descending order as getTop5Killer, read by a separate query.
     */
    public List<Integer> getTop5Kills() {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT kills FROM mcUsers ORDER BY kills DESC LIMIT 5;")) {
            List<Integer> kills = new ArrayList<>();
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                kills.add(resultSet.getInt(1));
            }
            return kills;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 both for an unknown userId and on an SQL error, so a missing player looks the same
     * as one with no kills.
     */
    public int getKills(int userId) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT kills FROM mcUsers WHERE userId = ?;")) {
            preparedStatement.setInt(1, userId);
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Same fallback as getKills: 0 for an unknown userId or an error.
     */
    public int getDeaths(int userId) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT deaths FROM mcUsers WHERE userId = ?;")) {
            preparedStatement.setInt(1, userId);
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns -1 when no row matches the uuid or the query fails; AUTO_INCREMENT ids start at 1,
     * so -1 never matches a real row.
     */
    public int getUserId(String uuid) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("SELECT userId FROM mcUsers WHERE uuid = ?;")) {
            preparedStatement.setString(1, uuid);
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Increments inside the database instead of reading and writing back the value. An unknown
     * userId, such as -1 from getUserId, changes no row.
     */
    public void addDeath(int userId) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("UPDATE mcUsers SET deaths = deaths + 1 WHERE userId = ?;")) {
            preparedStatement.setInt(1, userId);
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void addKill(int userId) {
        try (Connection connection = dataSource.getConnection(); PreparedStatement preparedStatement = connection.prepareStatement("UPDATE mcUsers SET kills = kills + 1 WHERE userId = ?;")) {
            preparedStatement.setInt(1, userId);
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
