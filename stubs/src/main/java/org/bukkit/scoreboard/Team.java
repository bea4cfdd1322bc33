// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.scoreboard;

import org.bukkit.ChatColor;

public interface Team {
    ChatColor getColor();

    void setColor(ChatColor color);

    void addEntry(String entry);

    void unregister();
}
