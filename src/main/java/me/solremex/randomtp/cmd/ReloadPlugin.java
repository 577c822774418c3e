/*
 * Restores the default config file if it is missing, then reloads settings from disk.
 */
package me.solremex.randomtp.cmd;

import me.solremex.randomtp.Main;

public class ReloadPlugin {

    static Main plugin = Main.getInstance();

    public static void onPluginReload() {

        // Runs first so the reload below has a file to read.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
    }
}
