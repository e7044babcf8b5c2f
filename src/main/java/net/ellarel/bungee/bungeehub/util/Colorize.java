/*
 * Turns '&' colour codes in text into chat colour codes.
 */
package net.ellarel.bungee.bungeehub.util;

import net.md_5.bungee.api.ChatColor;

public class Colorize {
    public static String set(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
