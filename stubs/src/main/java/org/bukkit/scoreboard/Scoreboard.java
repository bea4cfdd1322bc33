// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.scoreboard;

public interface Scoreboard {
    Team getTeam(String name);

    Team registerNewTeam(String name);

    /** The team that has this entry (a player name or an entity UUID), or null. */
    Team getEntryTeam(String entry);
}
