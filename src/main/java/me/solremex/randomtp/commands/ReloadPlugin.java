/*
 * Writes the default config file if it is absent, then reloads the config from disk.
 */
package me.solremex.randomtp.commands;

import me.solremex.randomtp.Main;

public class ReloadPlugin {

    public static void onPluginReload() {
        Main.getInstance().saveDefaultConfig();
        Main.getInstance().reloadConfig();
    }
}
