/*
 * Keeps in memory, for each owner UUID, the set of player UUIDs that owner trusts. Trusting adds
 * to that set, untrusting removes from it, and isTrusted checks it.
 */
package cat.king.dragoneggpower.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class TrustManager {
    private final Map<UUID, Set<UUID>> trustedPlayers;

    public TrustManager() {
        this.trustedPlayers = new HashMap<>();
    }

    public void trustPlayer(Player owner, Player trusted) {
        // The set is created on the first trust, and trusting the same player twice leaves one
        // entry.
        trustedPlayers.computeIfAbsent(owner.getUniqueId(), k -> new HashSet<>())
                     .add(trusted.getUniqueId());
    }

    public void untrustPlayer(Player owner, Player trusted) {
        Set<UUID> trustedSet = trustedPlayers.get(owner.getUniqueId());
        if (trustedSet != null) {
            // An owner's set stays in the map even when it becomes empty.
            trustedSet.remove(trusted.getUniqueId());
        }
    }

    public boolean isTrusted(Player owner, Player player) {
        Set<UUID> trustedSet = trustedPlayers.get(owner.getUniqueId());
        return trustedSet != null && trustedSet.contains(player.getUniqueId());
    }

    public Set<UUID> getTrustedPlayers(Player owner) {
        // An owner with no entry gets a new empty set that is not stored, so adding to it changes
        // nothing; otherwise the stored set itself is returned.
        return trustedPlayers.getOrDefault(owner.getUniqueId(), new HashSet<>());
    }

    public void clearTrusted(Player owner) {
        trustedPlayers.remove(owner.getUniqueId());
    }
}
