// Stand-in for the Bukkit API: a plug-in, its data folder plugins/<name> and its logger.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private final File dataFolder = new File("plugins", description.getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private final Logger logger = new Logger(description.getName(), null) {
        public void log(LogRecord record) {
            System.out.println("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
        }
    };
    private FileConfiguration config;
    private boolean enabled;

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Runs onEnable or onDisable on every call, where Bukkit acts only when the state changes.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        try (InputStream stream = JavaPlugin.class.getResourceAsStream("/config.yml")) {
            if (!configFile.exists()) Files.copy(stream, configFile.toPath());
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Unlike Bukkit, no defaults from the bundled config.yml are attached, so missing keys give
     * null or zero.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}
