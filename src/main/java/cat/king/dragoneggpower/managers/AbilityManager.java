/*
 * Runs the dragon-egg ability for a player. activateAbility refuses to act while CooldownManager
 * reports a live cooldown. Otherwise it strikes lightning at the player, grants buffs and plays a
 * short particle burst. It then hands off to DomainManager for the lasting area, and records the
 * cooldown last. All shared state lives in the two injected managers; this class keeps none of its
 * own.
 */
package cat.king.dragoneggpower.managers;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class AbilityManager {

    private final JavaPlugin plugin;
    private final CooldownManager cooldownManager;
    private final DomainManager domainManager;

    public AbilityManager(JavaPlugin plugin, CooldownManager cooldownManager, DomainManager domainManager) {
        this.plugin = plugin;
        this.cooldownManager = cooldownManager;
        this.domainManager = domainManager;
    }

    /**
     * The cooldown is recorded only after the lightning and the domain are set up. A refused call
     * therefore changes nothing and only reports the time left, so 125000 ms left shows as 2m 5s.
     */
    public void activateAbility(Player player) {
        if (cooldownManager.isOnAbilityCooldown(player)) {
            long timeLeft = cooldownManager.getAbilityTimeLeft(player);
            String formattedTime = cooldownManager.formatTime(timeLeft);
            player.sendMessage("§c§lYour ability is on cooldown! Time left: §e" + formattedTime);
            return;
        }

        strikeLightningWithEffects(player);

        domainManager.createDomain(player);

        cooldownManager.setAbilityCooldown(player);
    }

    private void strikeLightningWithEffects(Player player) {
        Location loc = player.getLocation();

        // A real lightning entity is spawned at the caster's feet. The caster's fire is cleared
        // one tick later through the scheduler, after the strike has had its chance to ignite
        // them.
        LightningStrike lightning = (LightningStrike) player.getWorld().spawnEntity(loc, EntityType.LIGHTNING_BOLT);
        lightning.setFireTicks(0);

        Bukkit.getScheduler().runTask(plugin, () -> player.setFireTicks(0));

        player.getWorld().playSound(loc, Sound.BLOCK_END_PORTAL_SPAWN, 1.0f, 1.0f);

        spawnLightningParticles(loc);

        // Each buff lasts 30 * 60 = 1800 ticks, which is 90 seconds at 20 ticks per second.
        // Amplifier 1 is level II and 0 is level I.
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 30 * 60, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 30 * 60, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 30 * 60, 0));
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 30 * 60, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 30 * 60, 0));
    }

    /**
     * Repeats every tick starting now, giving 20 bursts over one second. Each burst uses 10 random
     * points within one block sideways and up to three blocks above the location. The 21st run
     * only cancels the task.
     */
    private void spawnLightningParticles(Location loc) {
        World world = loc.getWorld();

        new BukkitRunnable() {
            int count = 0;

            @Override
            public void run() {
                if (count >= 20) {
                    cancel();
                    return;
                }

                for (int i = 0; i < 10; i++) {
                    double offsetX = (Math.random() - 0.5) * 2;
                    double offsetZ = (Math.random() - 0.5) * 2;
                    double offsetY = Math.random() * 3;

                    world.spawnParticle(Particle.WITCH, loc.clone().add(offsetX, offsetY, offsetZ),
                            5, 0.1, 0.1, 0.1, 0.1);
                    world.spawnParticle(Particle.END_ROD, loc.clone().add(offsetX, offsetY, offsetZ),
                            3, 0.1, 0.1, 0.1, 0.05);
                }

                count++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}
