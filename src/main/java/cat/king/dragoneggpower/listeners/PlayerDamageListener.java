package cat.king.dragoneggpower.listeners;

import cat.king.dragoneggpower.managers.CooldownManager;
import cat.king.dragoneggpower.managers.NameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Immortality: all damage is cancelled while it is active. An egg holder off cooldown whose hit
 * would leave them at or below immortality.activation-health is spared that hit and starts it.
 */
public class PlayerDamageListener implements Listener {

    private final JavaPlugin plugin;
    private final CooldownManager cooldownManager;

    public PlayerDamageListener(JavaPlugin plugin, CooldownManager cooldownManager) {
        this.plugin = plugin;
        this.cooldownManager = cooldownManager;
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        // Checked before the egg, so an active immortality still blocks every hit after the egg is
        // gone.
        if (cooldownManager.isImmortalityActive(player)) {
            event.setCancelled(true);
            return;
        }

        // The cooldown starts at activation below, so one triggering hit per cooldown is all an
        // egg holder gets.
        if (!NameManager.hasDragonEgg(player) || cooldownManager.isOnImmortalityCooldown(player)) return;

        // Health is in half-heart points, so the default 6.0 is three hearts.
        double activationHealth = plugin.getConfig().getDouble("immortality.activation-health", 6.0);
        // Uses the final damage, after armour and effects. At 20.0 health a 14.0 hit leaves 6.0,
        // not above 6.0, so it triggers; a 13.0 hit leaves 7.0 and lands.
        if (player.getHealth() - event.getFinalDamage() > activationHealth) return;

        // The triggering hit is cancelled outright, not reduced, so health stays where it was.
        event.setCancelled(true);
        cooldownManager.setImmortalityActive(player);
        cooldownManager.setImmortalityCooldown(player);

        // Read here only for the message. Its default of 10 must match whatever ends the
        // immortality.
        int duration = plugin.getConfig().getInt("immortality.duration", 10);
        player.sendMessage("§d§l❤ IMMORTALITY ACTIVATED! §7You are invulnerable for §f" + duration + " seconds§7!");
    }
}
