/*
 * Turns '&'-prefixed color codes such as "&aHi" into Bukkit's section-sign codes for chat display.
 */
package net.ellarel.bukkit.bungeehub.util;

import org.bukkit.ChatColor;

public class Colorize {
    public static String set(String text){ return ChatColor.translateAlternateColorCodes('&', text); }
}
