// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
}
