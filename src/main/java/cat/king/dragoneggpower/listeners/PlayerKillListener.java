/*
 * On each player death, a killer who is a player with a running ability cooldown has it cleared
 * and is told whom they killed. Deaths with no player killer, or whose killer has no cooldown
 * running, change nothing and send no message.
 */
package cat.king.dragoneggpower.listeners;

import cat.king.dragoneggpower.managers.CooldownManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * A player who kills another player gets their Domain Expansion cooldown cleared.
 */
public class PlayerKillListener implements Listener {

    private final CooldownManager cooldownManager;

    public PlayerKillListener(CooldownManager cooldownManager) {
        this.cooldownManager = cooldownManager;
    }

    @EventHandler
    public void onPlayerKill(PlayerDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        if (killer == null || !cooldownManager.isOnCooldown(killer)) return;

        cooldownManager.removeCooldown(killer);
        killer.sendMessage("§a§lYour ability cooldown has been reset for killing §e" + event.getEntity().getName() + "§a§l!");
    }
}
