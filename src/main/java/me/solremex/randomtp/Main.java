/*
 * Bootstraps the plugin: onEnable saves the default config, publishes the static instance, starts
 * metrics and hands the rest of startup to an asynchronous LoadPlugin task, while onDisable closes
 * the database connection. The shared SQL connection and data helper live in static fields that
 * the other classes use.
 */
package me.solremex.randomtp;

import me.solremex.randomtp.api.LoadPlugin;
import me.solremex.randomtp.api.database.DBConnect;
import me.solremex.randomtp.api.database.DBUpdate;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public static Main instance;
    public static DBConnect SQL = new DBConnect();
    public static DBUpdate data = new DBUpdate();

    @Override
    public void onEnable() {
        long timeToStartingPlugin = System.currentTimeMillis();

        saveDefaultConfig();
        if (instance == null) instance = this;
        new Metrics(this, 16736);
        Bukkit.getScheduler().runTaskAsynchronously(this, new LoadPlugin());

        // Measures only the synchronous part of startup; the asynchronous LoadPlugin work is not
        // included in this time.
        getLogger().info("\u001b[32mTime to load plugin: " + (System.currentTimeMillis() - timeToStartingPlugin) + "ms");
    }

    @Override
    public void onDisable() {
        if (instance != null) instance = null;
        SQL.disconnect();
        if (!SQL.isConnected()) getLogger().info("\u001b[32mDatabase disconnected!");
    }

    public static Main getInstance() {
        return instance;
    }
}
