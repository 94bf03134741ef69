// Stand-in for the Bukkit API: the colours the plug-ins use, printed as the section sign and a code.
package org.bukkit;

public enum ChatColor {
    DARK_BLUE('1'), DARK_RED('4'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** Turns altColorChar into the section sign wherever a colour or format code follows it. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
