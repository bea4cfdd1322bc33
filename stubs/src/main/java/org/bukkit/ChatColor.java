// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit;

/**
 * Bukkit has more constants, such as AQUA, whose valueOf throws in this stub.
 */
public enum ChatColor {
    BLACK('0'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), RED('c'), LIGHT_PURPLE('d'),
    YELLOW('e'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
