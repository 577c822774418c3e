/*
 * Handles /rtp: a reload subcommand first, then permission, cooldown and database bookkeeping
 * before calling Api.teleport for players.
 */
package me.solremex.randomtp.commands;

import me.solremex.randomtp.Main;
import me.solremex.randomtp.api.Api;
import me.solremex.randomtp.api.database.DBUpdate;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Teleport implements CommandExecutor {
    Main plugin = Main.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before the player test, so the console can reload the config too.
        if (args.length != 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("randomtp.reload")) {
                sender.sendMessage(Api.getMessage("not-permission"));
                return true;
            }
            ReloadPlugin.onPluginReload();
            sender.sendMessage(Api.getMessage("reload-config"));
            return true;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(Api.getMessage("not-player-usage"));
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("randomtp.usage")) {
            player.sendMessage(Api.getMessage("not-permission"));
            return true;
        }
        // Bypass teleports without checking or recording a cooldown.
        if (player.hasPermission("randomtp.bypass")) {
            Api.teleport(player);
            return true;
        }
        if (Api.isCooldown(player.getUniqueId())) {
            long sinceLastUse = System.currentTimeMillis() - DBUpdate.getCooldown(player.getUniqueId());
            // Remaining milliseconds: with a cooldown of 60 and 45000 ms elapsed, 60000 - 45000 =
            // 15000, shown as 15 seconds.
            long cooldown = Api.getCooldownInConfig() * 1000L - sinceLastUse;

            player.sendMessage(Api.getMessage("teleport-wait").replace("%timer%", Api.formatTime(cooldown)));
            return true;
        }
        // The player row is created before setCooldown writes to it, and the use is recorded
        // before the teleport task starts.
        if (!DBUpdate.exists(player.getUniqueId())) {
            DBUpdate.createPlayer(player);
        }
        DBUpdate.setCooldown(player.getUniqueId());
        Api.teleport(player);
        return true;
    }
}
