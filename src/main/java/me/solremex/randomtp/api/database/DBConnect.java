/*
 * Keeps one JDBC connection to the MySQL database named in the config's Database section (host,
 * port, database, user, password). connect must run before getConnection gives anything but null;
 * disconnect closes the connection and drops it, and isConnected only reports whether one is held.
 */
package me.solremex.randomtp.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.solremex.randomtp.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class DBConnect {
    private Connection connection;

    public void connect() throws SQLException {
        FileConfiguration config = Main.getInstance().getConfig();
        connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("Database.host") + ":" + config.getInt("Database.port") + "/" + config.getString("Database.database"),
                config.getString("Database.user"), config.getString("Database.password"));
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void disconnect() {
        if (!isConnected()) return;
        try {
            connection.close();
            // Cleared only after close succeeds, so a failed close leaves isConnected true.
            connection = null;
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
