// Stand-in for the Paper 1.21.1 server's main scoreboard (stubs/): teams with a colour and entries.
package standin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();

    @Override
    public Team getTeam(String name) {
        return teams.get(name);
    }

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team by that name already exists");
        }
        TeamImpl team = new TeamImpl(name);
        teams.put(name, team);
        return team;
    }

    @Override
    public Team getEntryTeam(String entry) {
        for (TeamImpl team : teams.values()) {
            if (team.entries.contains(entry)) {
                return team;
            }
        }
        return null;
    }

    private final class TeamImpl implements Team {
        private final String name;
        private final Set<String> entries = new HashSet<>();
        private ChatColor color;

        TeamImpl(String name) {
            this.name = name;
        }

        @Override
        public ChatColor getColor() {
            return color;
        }

        @Override
        public void setColor(ChatColor color) {
            this.color = color;
        }

        @Override
        public void addEntry(String entry) {
            // An entry is on one team at a time.
            for (TeamImpl team : teams.values()) {
                team.entries.remove(entry);
            }
            entries.add(entry);
        }

        @Override
        public void unregister() {
            // This only drops the team from the board, and the object keeps its entries and still
            // works, whereas a Bukkit team throws IllegalStateException once unregistered.
            teams.remove(name);
        }
    }
}
