/*
 * Fetches the latest version for a resource by reading the configured update-url with the resource
 * id appended, in an async task, and passes the first whitespace-separated token to the consumer.
 * After an empty reply or a logged I/O failure the consumer is never called.
 */
package me.solremex.randomtp.api.update;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (Scanner scanner = new Scanner(new URL(plugin.getConfig().getString("update-url") + resourceId).openStream())) {
                if (scanner.hasNext()) consumer.accept(scanner.next());
            } catch (IOException exception) {
                plugin.getLogger().info("Unable to check for updates: " + exception);
            }
        });
    }
}
