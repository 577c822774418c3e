// Stand-in for the Bukkit API.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Codes keep their case here; Bukkit lowercases them, so &A gives §A, not §a.
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }
}
