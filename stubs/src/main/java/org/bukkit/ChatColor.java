// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public final class ChatColor {
    /** altColorChar before a colour or format code (0-9, a-f, k-o, r, either case) becomes the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
