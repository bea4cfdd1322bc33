package cat.king.dragoneggpower.listeners;

import cat.king.dragoneggpower.managers.AbilityManager;
import cat.king.dragoneggpower.managers.NameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Shift + F: a sneaking egg holder who presses the swap-hands key starts the Domain Expansion
 * instead of swapping hands. Without sneaking, or without the egg, F swaps as usual.
 */
public class KeyPressListener implements Listener {

    private final AbilityManager abilityManager;

    public KeyPressListener(JavaPlugin plugin, AbilityManager abilityManager) {
        this.abilityManager = abilityManager;
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();
        // Both checks come before the cancel, so a plain F press, or one by a player without the
        // egg, still swaps hands.
        if (!player.isSneaking() || !NameManager.hasDragonEgg(player)) {
            return;
        }

        // Cancelled before activating, so hands stay unswapped even when the ability is refused,
        // for example while on cooldown.
        event.setCancelled(true);
        abilityManager.activateAbility(player);
    }
}
