package me.solremex.randomtp.cmd;

import java.text.SimpleDateFormat;
import java.util.List;

import me.solremex.randomtp.Main;
import me.solremex.randomtp.api.Api;
import me.solremex.randomtp.api.database.DBUpdate;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Random teleport command; a first argument of "reload" reloads the config instead of teleporting.
 */
public class Teleport implements CommandExecutor {

    Main plugin = Main.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        //reload command check
        if(args.length != 0 && args[0].equalsIgnoreCase("reload")) {

            // Checked before the player check, so the console can reload too.
            if(!sender.hasPermission("randomtp.reload")) {
                sender.sendMessage(Api.getMessage("not-permission"));
                return true;
            }

            ReloadPlugin.onPluginReload();
            sender.sendMessage(Api.getMessage("reload-config"));
            return true;
        }

        //sender is not a player check;
        if (!(sender instanceof Player)) {
            sender.sendMessage(Api.getMessage("not-player-usage"));
            return true;
        }

        final Player player = (Player) sender;

        //usage permission check;
        if (!player.hasPermission("randomtp.usage")) {
            String err = Api.getMessage("not-permission");
            player.sendMessage(err);
            return true;
        }

        List<String> worlds = plugin.getConfig().getStringList("Settings.Worlds");
        final String pattern = plugin.getConfig().getString("Settings.cooldown-format");
        final long cooldownConf = plugin.getConfig().getInt("Settings.Cooldown") * 1000L;

        //bypass cooldown permission check;
        if (!player.hasPermission("randomtp.bypass")) {

            /*
            if the player is in cooldown then will be blocked the teleport
            else will be updated the cooldown timer.
             */
            if (Api.isCooldown(player.getUniqueId())) {

                // The stored value is formatted as a millisecond timestamp using the
                // Settings.cooldown-format pattern.
                final long cooldown = DBUpdate.getCooldown(player.getUniqueId());
                final SimpleDateFormat format = new SimpleDateFormat(pattern);

                String teleportErr = Api.getMessage("teleport-wait");
                teleportErr = teleportErr.replace("%timer%", format.format(cooldown));
                player.sendMessage(teleportErr);
                return true;
            } else {
                // Bypass holders never reach this, so their use leaves the stored cooldown
                // untouched.
                if (!DBUpdate.exists(player.getUniqueId())) {
                    DBUpdate.createPlayer(player);
                } else {
                    DBUpdate.setCooldown(player.getUniqueId());
                }
            }

        }

        /*
            Ciclo fornito alla lista da cui vengono tirati i vari mondi
            che sono contenuti all'iterno del config room "Worlds".
            Il metodo equalsIgnoreCase() del player.getWorld() serve per vedere
            se nella lista dei mondi c'è
            anche il mondo in cui giace attualmente il player.
         */
        for (String worldName : worlds) {

            // Only the player's current world qualifies; names match ignoring case.
            if (worldName == null || !player.getWorld().getName().equalsIgnoreCase(worldName)) continue;

            final World world = Bukkit.getWorld(worldName);
            final int max = plugin.getConfig().getInt("Settings.Teleport.radius");
            final int[] cord = new int[3];

            // Redraws until the block under the feet is not named in Settings.blacklist-blocks,
            // compared by material name.
            do {
                // Each axis lands in -max..max, truncated toward zero; max 1000, draw 0.4567,
                // negative sign gives -456.
                cord[0] = (int) (Math.random() * max * (Math.random() > 0.5 ? 1 : -1));
                cord[2] = (int) (Math.random() * max * (Math.random() > 0.5 ? 1 : -1));

                // One above the topmost block, so the player stands on it.
                cord[1] = (world.getHighestBlockYAt(cord[0], cord[2]) + 1);

            /*
                Se il blocco che deve teletrasportare il player è contenuto
                all'interno della blacklist-blocks (root) allora rilancia il ciclo
                altrimenti va avanti e dunque lo teletrasporta nel blocco.
             */

            } while (plugin.getConfig().getStringList("Settings.blacklist-blocks")
                    .contains(world.getBlockAt(cord[0], cord[1] - 1, cord[2]).getType().toString()));

            player.teleport(new Location(world, cord[0], cord[1], cord[2], 0f, 0f));

            String teleportMessage = Api.getMessage("teleport-success");
            teleportMessage = teleportMessage.replaceAll("%cordX%", String.valueOf(cord[0]))
                    .replaceAll("%cordY%", String.valueOf(cord[1]))
                    .replaceAll("%cordZ%", String.valueOf(cord[2]));
            player.sendMessage(teleportMessage);
            return true;
        }

        // Reached when the player's world is absent from Settings.Worlds.
        player.sendMessage(Api.getMessage("teleport-err-world"));
        return true;
    }


}
