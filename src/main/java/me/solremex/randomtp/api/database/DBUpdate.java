/*
 * Stores one randomtp row per player UUID with the name and the time of the last random teleport
 * in epoch milliseconds, using the connection held by Main.SQL. Every public method goes through
 * select, which reads COOLDOWN, or update, which binds its arguments to the ? placeholders in
 * order. SQL errors are printed and swallowed, so callers just see null, 0 or no change.
 */
package me.solremex.randomtp.api.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.solremex.randomtp.Main;

import org.bukkit.entity.Player;

public class DBUpdate {

    public void createTable() {
        update("CREATE TABLE IF NOT EXISTS randomtp (UUID VARCHAR(36) PRIMARY KEY, NAME VARCHAR(16), COOLDOWN BIGINT)");
    }

    public static boolean exists(UUID uuid) {
        // A row whose COOLDOWN is NULL reads as 0 through getLong, not null, so a player just
        // created still exists.
        return select(uuid) != null;
    }

    public static void createPlayer(Player player) {
        update("INSERT INTO randomtp (UUID, NAME) VALUES (?, ?)", player.getUniqueId().toString(), player.getName());
    }

    public static void setCooldown(UUID uuid) {
        update("UPDATE randomtp SET COOLDOWN=? WHERE UUID=?", System.currentTimeMillis(), uuid.toString());
    }

    //last teleport in ms, 0 without a row
    public static long getCooldown(UUID uuid) {
        Long cooldown = select(uuid);
        return cooldown == null ? 0 : cooldown;
    }

    private static Long select(UUID uuid) {
        try (PreparedStatement statement = Main.SQL.getConnection().prepareStatement("SELECT COOLDOWN FROM randomtp WHERE UUID=?")) {
            statement.setString(1, uuid.toString());
            ResultSet result = statement.executeQuery();
            return result.next() ? result.getLong(1) : null;
        } catch (SQLException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void update(String sql, Object... values) {
        try (PreparedStatement statement = Main.SQL.getConnection().prepareStatement(sql)) {
            // JDBC parameter indexes start at 1, hence i + 1.
            for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
            statement.executeUpdate();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }
}
