/*
 * Provides the helpers behind the rtp command: message lookup from config with colour codes, the
 * random teleport itself, the cooldown check against the stored timestamp, and formatting of a
 * remaining duration into words chosen by plural form. The plugin reference is read from
 * Main.getInstance() once, when the class is first used, so the class must not be touched before
 * onEnable sets the instance.
 */
package me.solremex.randomtp.api;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.solremex.randomtp.Main;
import me.solremex.randomtp.api.database.DBUpdate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Api {
    static Main plugin = Main.getInstance();

    public static String getMessage(String path) {
        // A missing key yields the fallback text; %n% becomes a line break before the & colour
        // codes are translated.
        return color(plugin.getConfig().getString("Settings.Messages." + path, "&cError load: null text").replace("%n%", "\n"));
    }

    public static String color(final String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static void teleport(final Player player) {
        // The search runs as a task on the server's main thread, which is where the world and
        // block lookups below happen.
        Bukkit.getScheduler().runTask(plugin, new Runnable() {
            @Override
            public void run() {
                int max = plugin.getConfig().getInt("Settings.Teleport.radius");
                List<String> blacklistBlocks = plugin.getConfig().getStringList("Settings.blacklist-blocks");
                List<String> worlds = plugin.getConfig().getStringList("Settings.Worlds");
                if (!worlds.contains(player.getWorld().getName())) {
                    player.sendMessage(getMessage("teleport-err-world"));
                    return;
                }
                player.sendMessage(getMessage("teleport-start"));
                World world = player.getWorld();
                int[] cord = new int[3];
                do {
                    // With radius 1000, nextInt(2000) gives 0..1999, so x and z fall in
                    // -1000..999; the radius must be positive or nextInt throws.
                    cord[0] = new Random().nextInt(max + max) - max;
                    cord[2] = new Random().nextInt(max + max) - max;
                    cord[1] = world.getHighestBlockYAt(cord[0], cord[2]) + 1;
                }while (blacklistBlocks.contains(world.getBlockAt(cord[0], cord[1] - 1, cord[2]).getType().toString()));
                // The move itself is scheduled as another task, so the success message below is
                // sent before the player is moved.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.teleport(new Location(world, cord[0], cord[1], cord[2], player.getLocation().getYaw(), player.getLocation().getPitch()));
                    }
                }.runTask(plugin);
                StringBuilder cords = new StringBuilder();
                cords.append("X:").append(cord[0]).append(" ");
                cords.append("Y:").append(cord[1]).append(" ");
                cords.append("Z:").append(cord[2]);
                String teleportMessage = getMessage("teleport-success").replaceAll("%cord%", cords.toString());
                player.sendMessage(teleportMessage);
            }
        });
    }

    public static boolean isCooldown(UUID uuid) {
        // True while the whole seconds since the stored timestamp are at most the configured
        // cooldown: with cooldown 60, a use 59.9 s ago counts as 59 and blocks, while a use 61 s
        // ago passes.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - DBUpdate.getCooldown(uuid)) <= getCooldownInConfig();
    }

    public static long getCooldownInConfig() {
        return Main.getInstance().getConfig().getLong("Settings.Teleport.cooldown");
    }

    /**
     * Units that are zero are skipped, so 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second,
     * each number followed by its word; anything under one second gives an empty string.
     */
    public static String formatTime(long time) {
        StringBuilder stringBuilder = new StringBuilder();
        long[] times = {TimeUnit.MILLISECONDS.toDays(time),
                TimeUnit.MILLISECONDS.toHours(time) % 24,
                TimeUnit.MILLISECONDS.toMinutes(time) % 60,
                TimeUnit.MILLISECONDS.toSeconds(time) % 60};
        char[] unitChars = {'d', 'H', 'm', 's'};
        for (int i = 0; i < times.length; i++) {
            if (times[i] > 0) {
                stringBuilder.append(times[i]);
                stringBuilder.append(declination(times[i], unitChars[i]));
            }

        }
        return stringBuilder.toString();

    }

    /**
     * Each config entry is a ;-separated list of at least three forms: one for 1, one for 2 to 4,
     * and one for the rest.
     */
    public static String declination(long value, char selectTime) {
        String[] days = plugin.getConfig().getString("Settings.Teleport.days").split(";");
        String[] hours = plugin.getConfig().getString("Settings.Teleport.hours").split(";");
        String[] minutes = plugin.getConfig().getString("Settings.Teleport.minutes").split(";");
        String[] seconds = plugin.getConfig().getString("Settings.Teleport.seconds").split(";");
        String[] time;
        switch (selectTime) {
            case 'd':
                time = days;
                break;
            case 'H':
                time = hours;
                break;
            case 'm':
                time = minutes;
                break;
            default:
                time = seconds;
        }
        // Values are reduced so that the last digits pick the form: 21 becomes 1 and takes the
        // first form, 112 becomes 12 and takes the third, and 104 becomes 4 and takes the second.
        if (value > 100) {
            value = value % 100;
        }
        if (value > 20) {
            value = value % 10;
        }
        switch ((int) value) {
            case 1:
                return time[0];
            case 2:
            case 3:
            case 4:
                return time[1];
            default:
                return time[2];
        }
    }
}
