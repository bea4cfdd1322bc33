package cat.king.dragoneggpower.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class NameManager {
    
    private final JavaPlugin plugin;
    /**
     * Keyed by player UUID; holds the display name from before the egg was first seen, so it is
     * captured once and removed on restore.
     */
    private final Map<UUID, Component> originalNames = new HashMap<>();
    
    public NameManager(JavaPlugin plugin) {
        this.plugin = plugin;
        startNameUpdateTask();
    }
    
    private void startNameUpdateTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    updatePlayerName(player);
                }
            }
        }.runTaskTimer(plugin, 0L, 10L); // Check every half second
    }
    
    public void updatePlayerName(Player player) {
        // With the black name turned off in the config, an egg holder is treated as one without it.
        boolean hasDragonEgg = hasDragonEgg(player)
                && plugin.getConfig().getBoolean("passive-effects.black-name.enabled", true);
        
        if (hasDragonEgg) {
            // Store original name if not already stored
            if (!originalNames.containsKey(player.getUniqueId())) {
                // Stored only on the first tick with the egg; later ticks would capture the
                // already colored name.
                originalNames.put(player.getUniqueId(), player.displayName());
            }
            
            // Set name color based on config
            String colorName = plugin.getConfig().getString("name-color", "BLACK");
            NamedTextColor color;
            try {
                // Lookup is by lowercase key, so a config value like "DARK_RED" matches
                // "dark_red"; an unknown name falls back to black.
                color = NamedTextColor.NAMES.value(colorName.toLowerCase());
                if (color == null) {
                    color = NamedTextColor.BLACK;
                }
            } catch (Exception e) {
                // Default to black if color is invalid
                color = NamedTextColor.BLACK;
            }
            
            // Create colored name component
            Component coloredName = Component.text(player.getName(), color);
            
            // Set colored name for display name and tab list
            player.displayName(coloredName);
            player.playerListName(coloredName);
            
            // Make the name visible above player's head
            player.customName(coloredName);
            player.setCustomNameVisible(true);
        } else if (originalNames.containsKey(player.getUniqueId())) {
            // Restore original name if it exists; names this manager never changed are left alone
            Component originalName = originalNames.get(player.getUniqueId());
            
            player.displayName(originalName);
            player.playerListName(originalName);
            
            // Remove custom name when egg is removed
            player.customName(null);
            player.setCustomNameVisible(false);
            // Removing the entry lets the next egg pickup capture a fresh original name.
            originalNames.remove(player.getUniqueId());
        }
    }
    
    public static boolean hasDragonEgg(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.DRAGON_EGG) {
                return true;
            }
        }
        return false;
    }
    
    public void cleanup() {
        // Restore all original names and remove custom names when plugin is disabled
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Only players with a stored name are touched, so names of players who never held the
            // egg stay as they are.
            if (originalNames.containsKey(player.getUniqueId())) {
                Component originalName = originalNames.get(player.getUniqueId());
                player.displayName(originalName);
                player.playerListName(originalName);
                player.customName(null);
                player.setCustomNameVisible(false);
            }
        }
        originalNames.clear();
    }
}
