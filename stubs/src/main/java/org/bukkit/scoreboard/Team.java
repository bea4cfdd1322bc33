// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
package org.bukkit.scoreboard;

import org.bukkit.ChatColor;

public interface Team {
    ChatColor getColor();

    void setColor(ChatColor color);

    void addEntry(String entry);

    void unregister();
}
