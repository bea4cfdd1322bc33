/*
 * Gives passive effects to players whose inventory holds a dragon egg and takes them away once it
 * is gone. A repeating task checks every online player each second, and the inventory event
 * handlers and two public hooks schedule the same check one tick later. The playersWithEffects set
 * records who currently has the effects, so applying and removing only happen when a player's egg
 * state changes. Resistance is also reapplied each second for egg holders, and name colouring is
 * handed to the shared NameManager.
 */
package cat.king.dragoneggpower.managers;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PassiveEffectsManager implements Listener {
    
    private final JavaPlugin plugin;
    private final NameManager nameManager;
    /**
     * Holds the players who were given the effects; it is only changed by checkAndApplyEffects,
     * removeAllEffects and cleanup.
     */
    private final Set<Player> playersWithEffects;
    
    public PassiveEffectsManager(JavaPlugin plugin, NameManager nameManager) {
        this.plugin = plugin;
        this.nameManager = nameManager;
        this.playersWithEffects = new HashSet<>();
        
        startPassiveEffectChecker();
    }
    
    private void startPassiveEffectChecker() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    checkAndApplyEffects(player);
                    // This runs apart from the set check, so a Resistance effect that was cleared
                    // comes back within about a second while the egg is held.
                    if (hasDragonEgg(player) && plugin.getConfig().getBoolean("passive-effects.resistance.enabled", true)) {
                        applyResistanceEffect(player);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 20L); // Check every 20 ticks (1 second)
    }

    private void applyResistanceEffect(Player player) {
        PotionEffect currentEffect = player.getPotionEffect(PotionEffectType.RESISTANCE);
        // Resistance is added when it is missing or already at level I (amplifier 0); a stronger
        // Resistance from elsewhere is left alone. The effect lasts 999999 ticks with no ambient
        // flag or particles, but its icon is shown.
        if (currentEffect == null || currentEffect.getAmplifier() == 0) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 
                999999, 0, false, false, true));
        }
    }
    
    private void checkAndApplyEffects(Player player) {
        boolean hasDragonEgg = hasDragonEgg(player);
        
        // Effects change only when the egg state differs from the set: a holder not yet in the set
        // gets them, and a listed player without the egg loses them.
        if (hasDragonEgg && !playersWithEffects.contains(player)) {
            // Apply effects
            applyPassiveEffects(player);
            playersWithEffects.add(player);
        } else if (!hasDragonEgg && playersWithEffects.contains(player)) {
            // Remove effects
            removePassiveEffects(player);
            playersWithEffects.remove(player);
        }
    }
    
    /**
     * Scans the same contents as NameManager.hasDragonEgg; empty slots come back as null and are
     * skipped.
     */
    private boolean hasDragonEgg(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.DRAGON_EGG) {
                return true;
            }
        }
        return false;
    }
    
    private void applyPassiveEffects(Player player) {
        // Apply black name
        if (plugin.getConfig().getBoolean("passive-effects.black-name.enabled", true)) {
            // updatePlayerName reads the inventory and the black-name setting again, so it colours
            // the name only while both still hold.
            nameManager.updatePlayerName(player);
        }
        
        // Apply Resistance I
        if (plugin.getConfig().getBoolean("passive-effects.resistance.enabled", true)) {
            applyResistanceEffect(player);
        }

        // Apply Health Boost V: 20 extra health points, 20 hearts in all
        if (plugin.getConfig().getBoolean("passive-effects.health-boost", true)) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST,
                999999, 4, false, false, true));
        }
    }
    
    private void removePassiveEffects(Player player) {
        // Remove black name
        if (plugin.getConfig().getBoolean("passive-effects.black-name.enabled", true)) {
            // Once the egg is gone, updatePlayerName takes its restore branch and puts back the
            // name it stored.
            nameManager.updatePlayerName(player);
        }
        
        // Only remove Resistance if it's at level 0
        if (plugin.getConfig().getBoolean("passive-effects.resistance.enabled", true)) {
            PotionEffect currentEffect = player.getPotionEffect(PotionEffectType.RESISTANCE);
            // This keeps any Resistance stronger than level I, such as one from another source.
            if (currentEffect != null && currentEffect.getAmplifier() == 0) {
                player.removePotionEffect(PotionEffectType.RESISTANCE);
            }
        }

        // Only remove Health Boost if it's the level given above
        if (plugin.getConfig().getBoolean("passive-effects.health-boost", true)) {
            PotionEffect currentBoost = player.getPotionEffect(PotionEffectType.HEALTH_BOOST);
            // Amplifier 4 is the level added in applyPassiveEffects, so a Health Boost at any
            // other level stays.
            if (currentBoost != null && currentBoost.getAmplifier() == 4) {
                player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
            }
        }
    }
    
    @EventHandler
    public void onItemHeldChange(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        // Schedule a task to check effects after the item has been switched
        Bukkit.getScheduler().runTaskLater(plugin, () -> checkAndApplyEffects(player), 1L);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks by a HumanEntity that is not a Player are ignored.
        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();
            // Schedule a task to check effects after the inventory has been modified
            Bukkit.getScheduler().runTaskLater(plugin, () -> checkAndApplyEffects(player), 1L);
        }
    }
    
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        // Schedule a task to check effects after the item has been dropped
        Bukkit.getScheduler().runTaskLater(plugin, () -> checkAndApplyEffects(player), 1L);
    }
    
    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();
        // Schedule a task to check effects after the item has been picked up
        Bukkit.getScheduler().runTaskLater(plugin, () -> checkAndApplyEffects(player), 1L);
    }
    
    /**
     * Lets other code ask for a check one tick after an interaction, once the inventory has
     * settled.
     */
    public void handlePlayerInteract(Player player) {
        // Schedule a task to check effects after the interaction has been processed
        Bukkit.getScheduler().runTaskLater(plugin, () -> checkAndApplyEffects(player), 1L);
    }
    
    public void onEggPickup(Player player) {
        // Schedule a task to check effects after the egg has been picked up
        Bukkit.getScheduler().runTaskLater(plugin, () -> checkAndApplyEffects(player), 1L);
    }
    
    /**
     * Removes the effects whether or not the egg is still held; if it is, the next check sees the
     * player missing from the set and applies them again.
     */
    public void removeAllEffects(Player player) {
        removePassiveEffects(player);
        playersWithEffects.remove(player);
    }
    
    public boolean hasPassiveEffects(Player player) {
        return playersWithEffects.contains(player);
    }
    
    public void cleanup() {
        // Remove effects from all players
        for (Player player : new HashSet<>(playersWithEffects)) {
            removeAllEffects(player);
        }
        playersWithEffects.clear();
    }
}
