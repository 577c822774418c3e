// Stand-in for the Bukkit API: a flat world, top block at y 64, water where x < 0, grass elsewhere.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    default int getHighestBlockYAt(int x, int z) {
        return 64;
    }

    default Block getBlockAt(int x, int y, int z) {
        return () -> y > 64 ? Material.AIR : x < 0 ? Material.WATER : Material.GRASS_BLOCK;
    }
}
