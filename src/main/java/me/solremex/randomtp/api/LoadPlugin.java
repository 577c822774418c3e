/*
 * Finishes startup off the main thread: it registers the join listener and the rtp command
 * executor, asks the update checker for the published version, then opens the database and creates
 * the table. A failed connect is caught and logged, so startup continues without the database and
 * the table step is skipped.
 */
package me.solremex.randomtp.api;

import me.solremex.randomtp.Main;
import me.solremex.randomtp.api.update.UpdateChecker;
import me.solremex.randomtp.commands.Teleport;
import me.solremex.randomtp.events.JoinWorld;

public class LoadPlugin implements Runnable {
    public static Main plugin = Main.getInstance();
    @Override
    public void run() {
        plugin.getServer().getPluginManager().registerEvents(new JoinWorld(), plugin);
        plugin.getCommand("rtp").setExecutor(new Teleport());

        new UpdateChecker(plugin, 98739).getVersion(version -> {
            // Any difference in the version string, not only a newer published version, triggers
            // the notice.
            if (!plugin.getDescription().getVersion().equals(version)) {
                plugin.getLogger().info("\u001b[33mUpdate is available: \u001b[31mOld " + plugin.getDescription().getVersion() + "\u001b[33m ->\u001b[32m New " + version);
                plugin.getLogger().info("\u001b[33mYou can download it from this link: https://www.spigotmc.org/resources/randomtp-random-teleportation.98739/");
            }
        });


        try {
            Main.SQL.connect();
        }catch (Exception exception){
            plugin.getLogger().warning("\u001b[31mDatabase not connected!");
            plugin.getLogger().warning("Exception: " + exception);
        }

        if (Main.SQL.isConnected()) {
            plugin.getLogger().info("\u001b[32mDatabase is connected!");
            Main.data.createTable();
        }
        plugin.getLogger().info("Created by Lumen Forge");
    }
}
