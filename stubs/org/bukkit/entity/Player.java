// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    boolean hasPlayedBefore();

    boolean performCommand(String command);
}
