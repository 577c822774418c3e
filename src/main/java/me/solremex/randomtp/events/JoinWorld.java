/*
 * Runs /rtp for joining players through the normal command path, so the permission and cooldown
 * checks still apply.
 */
package me.solremex.randomtp.events;

import me.solremex.randomtp.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinWorld implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!event.getPlayer().hasPlayedBefore() && Main.getInstance().getConfig().getBoolean("Settings.Teleport.first-join"))
            event.getPlayer().performCommand("rtp");
        // Checked independently of the first-join case, so a new player with both flags on runs
        // the command twice.
        if (Main.getInstance().getConfig().getBoolean("Settings.Teleport.join"))
            event.getPlayer().performCommand("rtp");
    }
}
