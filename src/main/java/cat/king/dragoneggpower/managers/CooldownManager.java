/*
 * Tracks per-player deadlines as wall-clock millisecond timestamps in UUID-keyed maps: one for the
 * ability cooldown, one for the immortality cooldown and one for how long immortality stays
 * active. The is-checks drop expired entries as they find them, while the time-left getters clamp
 * at zero and remove nothing. Setting an ability cooldown also starts a once-per-second watcher.
 * In the last ten seconds that watcher hands over to a second task that announces the countdown,
 * and countdownStarted keeps that hand-over to once per cooldown.
 */
package cat.king.dragoneggpower.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CooldownManager {

    private final JavaPlugin plugin;
    private final Map<UUID, Long> abilityCooldowns;
    private final Map<UUID, Long> immortalityCooldowns;
    /**
     * Per-player flag for whether the final ten-second countdown has begun. It is cleared whenever
     * the ability cooldown ends or is removed.
     */
    private final Map<UUID, Boolean> countdownStarted;
    private final Map<UUID, Long> activeImmortality;

    public CooldownManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.abilityCooldowns = new HashMap<>();
        this.immortalityCooldowns = new HashMap<>();
        this.countdownStarted = new HashMap<>();
        this.activeImmortality = new HashMap<>();
    }

    /**
     * An expired deadline is removed here along with its countdown flag. A later
     * getAbilityTimeLeft then returns 0 because the key is missing, not because of the clamp.
     */
    public boolean isOnAbilityCooldown(Player player) {
        if (!abilityCooldowns.containsKey(player.getUniqueId())) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownEnd = abilityCooldowns.get(player.getUniqueId());

        if (currentTime >= cooldownEnd) {
            abilityCooldowns.remove(player.getUniqueId());
            countdownStarted.remove(player.getUniqueId());
            return false;
        }

        return true;
    }

    public boolean isOnImmortalityCooldown(Player player) {
        if (!immortalityCooldowns.containsKey(player.getUniqueId())) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownEnd = immortalityCooldowns.get(player.getUniqueId());

        if (currentTime >= cooldownEnd) {
            immortalityCooldowns.remove(player.getUniqueId());
            return false;
        }

        return true;
    }

    public void setAbilityCooldown(Player player) {
        // Config seconds are multiplied by 1000L so the product is a long; with the default 180
        // the deadline lands 180000 ms ahead. The flag is reset to false so the new cooldown gets
        // its own final countdown.
        int abilityCooldownSeconds = plugin.getConfig().getInt("ability.cooldown", 180);
        long cooldownEnd = System.currentTimeMillis() + (abilityCooldownSeconds * 1000L);

        abilityCooldowns.put(player.getUniqueId(), cooldownEnd);
        countdownStarted.put(player.getUniqueId(), false);

        startCountdownTask(player);
    }

    public void setImmortalityCooldown(Player player) {
        int immortalityCooldownSeconds = plugin.getConfig().getInt("immortality.cooldown", 210);
        long cooldownEnd = System.currentTimeMillis() + (immortalityCooldownSeconds * 1000L);

        immortalityCooldowns.put(player.getUniqueId(), cooldownEnd);

        // The ready message is scheduled in ticks, seconds * 20, which is 4200 for the default
        // 210. It is sent to an online player even if the cooldown was removed meanwhile, since
        // the task does not look at the map.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (player.isOnline()) {
                player.sendMessage("§a§lYour Immortality cooldown is ready!");
            }
        }, immortalityCooldownSeconds * 20L);
    }

    public long getAbilityTimeLeft(Player player) {
        if (!abilityCooldowns.containsKey(player.getUniqueId())) {
            return 0;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownEnd = abilityCooldowns.get(player.getUniqueId());

        return Math.max(0, cooldownEnd - currentTime);
    }

    public long getImmortalityTimeLeft(Player player) {
        if (!immortalityCooldowns.containsKey(player.getUniqueId())) {
            return 0;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownEnd = immortalityCooldowns.get(player.getUniqueId());

        return Math.max(0, cooldownEnd - currentTime);
    }

    /**
     * The first check runs one second after the cooldown starts and then every 20 ticks. It stops
     * once the player leaves, the entry disappears or no time is left. At, say, 9800 ms left it
     * sets the flag and starts the final countdown, and the flag stops later checks from starting
     * it twice.
     */
    private void startCountdownTask(Player player) {
        UUID playerId = player.getUniqueId();

        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            if (!player.isOnline() || !abilityCooldowns.containsKey(playerId)) {
                task.cancel();
                return;
            }

            long timeLeft = getAbilityTimeLeft(player);

            if (timeLeft <= 0) {
                task.cancel();
                countdownStarted.remove(playerId);
                return;
            }

            if (timeLeft <= 10000 && !countdownStarted.getOrDefault(playerId, false)) {
                countdownStarted.put(playerId, true);
                startFinalCountdown(player);
            }
        }, 20L, 20L);
    }

    /**
     * Runs at once and then every second, rounding the time left up to whole seconds, so 9200 ms
     * shows as 10s and 200 ms as 1s. When the clamp reaches 0 it sends the ready message and
     * stops. If the entry is removed first, the task stops without that message.
     */
    private void startFinalCountdown(Player player) {
        UUID playerId = player.getUniqueId();

        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            if (!player.isOnline() || !abilityCooldowns.containsKey(playerId)) {
                task.cancel();
                return;
            }

            long timeLeft = getAbilityTimeLeft(player);
            int secondsLeft = (int) Math.ceil(timeLeft / 1000.0);

            if (secondsLeft <= 0) {
                player.sendMessage("§a§lYour Dragon Egg ability is ready!");
                task.cancel();
                return;
            }

            if (secondsLeft <= 10) {
                player.sendMessage("§e§lAbility ready in: §c" + secondsLeft + "s");
            }
        }, 0L, 20L);
    }

    /**
     * Counts whole seconds only, truncating: 125000 ms gives 2m 5s, 59999 ms gives 59s, and
     * anything under 1000 ms gives 0s.
     */
    public String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        if (minutes > 0) {
            return minutes + "m " + seconds + "s";
        } else {
            return seconds + "s";
        }
    }

    public void removeAbilityCooldown(Player player) {
        UUID playerId = player.getUniqueId();
        abilityCooldowns.remove(playerId);
        countdownStarted.remove(playerId);
    }

    public void removeImmortalityCooldown(Player player) {
        UUID playerId = player.getUniqueId();
        immortalityCooldowns.remove(playerId);
    }

    /**
     * Same as isOnAbilityCooldown, including its removal of an expired entry.
     */
    public boolean isOnCooldown(Player player) {
        return isOnAbilityCooldown(player);
    }

    public void removeCooldown(Player player) {
        removeAbilityCooldown(player);
    }

    /**
     * Judged by wall-clock time, so the answer is correct even before the scheduled removal in
     * setImmortalityActive has run.
     */
    public boolean isImmortalityActive(Player player) {
        if (!activeImmortality.containsKey(player.getUniqueId())) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long immortalityEnd = activeImmortality.get(player.getUniqueId());

        if (currentTime >= immortalityEnd) {
            activeImmortality.remove(player.getUniqueId());
            return false;
        }

        return true;
    }

    public void setImmortalityActive(Player player) {
        // With the default 10 seconds the deadline is 10000 ms ahead, and the entry is also
        // removed after 200 ticks.
        int immortalityDuration = plugin.getConfig().getInt("immortality.duration", 10);
        long immortalityEnd = System.currentTimeMillis() + (immortalityDuration * 1000L);

        activeImmortality.put(player.getUniqueId(), immortalityEnd);

        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            activeImmortality.remove(player.getUniqueId());
        }, immortalityDuration * 20L);
    }
}
