/*
 * Keeps a purple circle of radius 8 around a player for a configured time; it is redrawn every
 * tick and follows the player. Every 60 ticks it strikes untrusted players inside with effect-only
 * lightning and counts their hits. It applies configured effects to newcomers and freezes a target
 * once its count reaches a configured threshold. Four UUID-keyed maps hold the running domain task
 * per owner, who was inside at the owner's last strike, hits per target, and the freeze task per
 * target. createDomain starts a domain; endDomain or a logout ends it; cleanup() stops everything.
 */
package cat.king.dragoneggpower.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class DomainManager {

    private final JavaPlugin plugin;
    private final TrustManager trustManager;
    /**
     * Holds one repeating task per owner; createDomain cancels an owner's previous task before
     * storing the new one.
     */
    private final Map<UUID, BukkitTask> activeDomains;
    /**
     * Stores, per owner, the targets found inside at the most recent strike. It is used to tell a
     * player who has just entered from one who stayed.
     */
    private final Map<UUID, Set<UUID>> playersInDomain;
    /**
     * Holds hit counts per target. The map is shared by every owner's domain and wiped whenever
     * any domain is created.
     */
    private final Map<UUID, Integer> playerStrikeCount;
    private final Map<UUID, BukkitTask> frozenPlayers;

    private static final double DOMAIN_RADIUS = 8.0;

    public DomainManager(JavaPlugin plugin, TrustManager trustManager) {
        this.plugin = plugin;
        this.trustManager = trustManager;
        this.activeDomains = new HashMap<>();
        this.playersInDomain = new HashMap<>();
        this.playerStrikeCount = new HashMap<>();
        this.frozenPlayers = new HashMap<>();
    }

    public void createDomain(Player player) {
        UUID playerId = player.getUniqueId();

        if (activeDomains.containsKey(playerId)) {
            activeDomains.get(playerId).cancel();
        }

        // Starting with an empty set means every target in range at the first strike counts as
        // newly entered and gets the enemy effects.
        playersInDomain.put(playerId, new HashSet<>());

        playerStrikeCount.clear();

        // The default is 15 seconds, so maxTicks is 300.
        int domainDuration = plugin.getConfig().getInt("ability.domain-duration", 15);

        BukkitTask domainTask = new BukkitRunnable() {
            int ticks = 0;
            final int maxTicks = domainDuration * 20;
            int lightningTicks = 0;

            @Override
            public void run() {
                if (!player.isOnline()) {
                    cleanup(playerId);
                    cancel();
                    return;
                }

                Location center = player.getLocation();

                spawnDomainCircle(center);

                // lightningTicks is checked before it is incremented, so strikes land on runs 61,
                // 121, 181 and 241. With the default 300 ticks that makes four strikes, and a
                // target hit every time reaches the default freeze count of 4 on the last one.
                if (lightningTicks >= 60) {
                    strikePlayersInDomain(player, center);
                    lightningTicks = 0;
                }
                lightningTicks++;

                ticks++;

                // The final run draws the circle, plays the closing effect at this tick's
                // position, then cancels. A logout instead goes straight through cleanup with no
                // closing effect.
                if (ticks >= maxTicks) {
                    endDomain(player, center);
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);

        activeDomains.put(playerId, domainTask);
    }

    /**
     * Called every tick. The 128 rim points sit about 0.39 blocks apart (2π·8/128). Point 0 gets
     * every particle type, and the WITCH, PORTAL and DRAGON_BREATH extras fall on every 2nd, 4th
     * and 3rd point.
     */
    private void spawnDomainCircle(Location center) {
        World world = center.getWorld();
        if (world == null) return;

        int points = 128;

        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = center.getX() + DOMAIN_RADIUS * Math.cos(angle);
            double z = center.getZ() + DOMAIN_RADIUS * Math.sin(angle);

            Location particleLoc = new Location(world, x, center.getY() + 0.1, z);

            world.spawnParticle(Particle.DUST, particleLoc, 5, 0.1, 0.0, 0.1,
                new Particle.DustOptions(org.bukkit.Color.fromRGB(128, 0, 128), 2.0f));

            if (i % 2 == 0) {
                world.spawnParticle(Particle.WITCH, particleLoc, 3, 0.1, 0.0, 0.1, 0.0);
            }

            if (i % 4 == 0) {
                world.spawnParticle(Particle.PORTAL, particleLoc, 1, 0.1, 0.0, 0.1, 0.0);
            }

            if (i % 3 == 0) {
                world.spawnParticle(Particle.DRAGON_BREATH, particleLoc, 2, 0.1, 0.2, 0.1, 0.02);
            }
        }

        int fillPoints = 80;
        for (int i = 0; i < fillPoints; i++) {
            double angle = Math.random() * 2 * Math.PI;
            // The radius is picked uniformly rather than by area, so the 80 fill points cluster
            // toward the centre.
            double r = Math.random() * DOMAIN_RADIUS;
            double x = center.getX() + r * Math.cos(angle);
            double z = center.getZ() + r * Math.sin(angle);
            double y = center.getY() + Math.random() * 0.8;

            Location fillLoc = new Location(world, x, y, z);

            world.spawnParticle(Particle.DUST, fillLoc, 3, 0.0, 0.0, 0.0,
                new Particle.DustOptions(org.bukkit.Color.fromRGB(128, 0, 128), 1.5f));

            if (i % 3 == 0) {
                world.spawnParticle(Particle.WITCH, fillLoc, 2, 0.1, 0.0, 0.1, 0.0);
            }

            if (i % 5 == 0) {
                world.spawnParticle(Particle.PORTAL, fillLoc, 1, 0.1, 0.0, 0.1, 0.0);
            }
        }
    }

    /**
     * Considers only players in the owner's world, measured against this tick's centre, and skips
     * the owner and anyone the owner trusts.
     */
    private void strikePlayersInDomain(Player domainOwner, Location center) {
        Set<UUID> currentPlayersInDomain = new HashSet<>();

        for (Player target : center.getWorld().getPlayers()) {
            if (target.equals(domainOwner)) continue;

            if (trustManager.isTrusted(domainOwner, target)) continue;

            double distance = target.getLocation().distance(center);
            if (distance <= DOMAIN_RADIUS) {
                currentPlayersInDomain.add(target.getUniqueId());

                Location targetLoc = target.getLocation();
                World world = target.getWorld();
                if (world == null) continue;

                // strikeLightningEffect shows lightning without its damage; fire is still cleared
                // on the next tick below.
                world.strikeLightningEffect(targetLoc);

                world.playSound(targetLoc, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
                world.playSound(targetLoc, Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 1.0f, 1.0f);

                world.spawnParticle(Particle.EXPLOSION, targetLoc, 3, 0.2, 0.2, 0.2, 0.1);
                world.spawnParticle(Particle.SMOKE, targetLoc, 20, 0.5, 0.5, 0.5, 0.05);

                int strikes = playerStrikeCount.getOrDefault(target.getUniqueId(), 0) + 1;
                playerStrikeCount.put(target.getUniqueId(), strikes);

                // Checked against the previous strike's set, which is replaced only after the
                // loop. A target therefore gets the enemy effects on its first hit after entering,
                // and again if it leaves and comes back.
                if (!playersInDomain.getOrDefault(domainOwner.getUniqueId(), new HashSet<>()).contains(target.getUniqueId())) {
                    applyConfiguredEffects(target, "domain.enemy-effects");
                }

                int freezeStrikeCount = plugin.getConfig().getInt("domain.freeze-strike-count", 4);
                // A target that is already frozen is not frozen again, but its count keeps rising.
                // Once it thaws, the next hit freezes it again.
                if (strikes >= freezeStrikeCount && !frozenPlayers.containsKey(target.getUniqueId())) {
                    freezePlayer(target);
                }

                Bukkit.getScheduler().runTask(plugin, () -> target.setFireTicks(0));
            }
        }

        playersInDomain.put(domainOwner.getUniqueId(), currentPlayersInDomain);
    }

    /**
     * With the default 3 seconds, the effects and the task both last 60 ticks.
     */
    private void freezePlayer(Player player) {
        int freezeDuration = plugin.getConfig().getInt("domain.freeze-duration", 3);
        int freezeTicks = freezeDuration * 20;

        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, freezeTicks, 255, false, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, freezeTicks, 250, false, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, freezeTicks, 255, false, false));

        player.sendMessage("§b§l❄ You have been FROZEN for " + freezeDuration + " seconds!");

        // The notice goes to every online owner with a running domain, not only the one whose
        // strike caused the freeze.
        for (Map.Entry<UUID, BukkitTask> entry : activeDomains.entrySet()) {
            Player domainOwner = Bukkit.getPlayer(entry.getKey());
            if (domainOwner != null && domainOwner.isOnline()) {
                domainOwner.sendMessage("§b§l❄ " + player.getName() + " has been FROZEN for " + freezeDuration + " seconds!");
            }
        }

        Location freezeLoc = player.getLocation();

        BukkitTask freezeTask = new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                if (!player.isOnline() || ticks >= freezeTicks) {
                    frozenPlayers.remove(player.getUniqueId());
                    player.sendMessage("§a§lYou are no longer frozen!");
                    cancel();
                    return;
                }

                Location currentLoc = player.getLocation();
                // Pulls the player back to the spot where the freeze began whenever they drift
                // more than half a block from it.
                if (currentLoc.distance(freezeLoc) > 0.5) {
                    player.teleport(freezeLoc);
                }

                World world = player.getWorld();
                Location particleLoc = player.getLocation().add(0, 1, 0);

                world.spawnParticle(Particle.SNOWFLAKE, particleLoc, 30, 0.5, 1.0, 0.5, 0.0);
                world.spawnParticle(Particle.ITEM_SNOWBALL, particleLoc, 15, 0.5, 1.0, 0.5, 0.0);
                world.spawnParticle(Particle.CLOUD, particleLoc, 10, 0.3, 0.5, 0.3, 0.0);
                world.spawnParticle(Particle.WHITE_ASH, particleLoc, 20, 0.5, 1.0, 0.5, 0.0);

                // Draws two rings around the body each tick: 32 points at radius 1, and a smaller
                // ring at radius 0.5 half a block higher.
                for (int i = 0; i < 32; i++) {
                    double angle = 2 * Math.PI * i / 32;
                    double x = 1.0 * Math.cos(angle);
                    double z = 1.0 * Math.sin(angle);
                    world.spawnParticle(Particle.DUST, particleLoc.clone().add(x, 0, z), 1,
                        new Particle.DustOptions(org.bukkit.Color.fromRGB(173, 216, 230), 1.0f));
                    world.spawnParticle(Particle.DUST, particleLoc.clone().add(x * 0.5, 0.5, z * 0.5), 1,
                        new Particle.DustOptions(org.bukkit.Color.fromRGB(135, 206, 250), 1.2f));
                }

                for (int y = 0; y < 3; y++) {
                    world.spawnParticle(Particle.SNOWFLAKE, particleLoc.clone().add(0, y * 0.5, 0), 5, 0.2, 0.1, 0.2, 0.0);
                }

                ticks++;
            }
        }.runTaskTimer(plugin, 0L, 1L);

        frozenPlayers.put(player.getUniqueId(), freezeTask);
    }

    /**
     * Entries read NAME:seconds:amplifier, so SLOWNESS:5:1 gives 100 ticks at amplifier 1. Entries
     * without exactly three parts or with an unknown name are skipped. A parse failure skips only
     * that entry.
     */
    private void applyConfiguredEffects(Player player, String configPath) {
        List<String> effects = plugin.getConfig().getStringList(configPath);
        for (String effectString : effects) {
            try {
                String[] parts = effectString.split(":");
                if (parts.length != 3) continue;
                PotionEffectType effectType = PotionEffectType.getByName(parts[0]);
                if (effectType == null) continue;
                int duration = Integer.parseInt(parts[1]) * 20;
                int amplifier = Integer.parseInt(parts[2]);
                player.addPotionEffect(new PotionEffect(effectType, duration, amplifier));
            } catch (Exception ignored) {}
        }
    }

    /**
     * Spreads 150 random points within the radius and up to 3 blocks high, with PORTAL on every
     * second one.
     */
    private void endDomain(Player player, Location center) {
        center.getWorld().playSound(center, Sound.ENTITY_ENDER_DRAGON_GROWL, 2.0f, 1.0f);

        for (int i = 0; i < 150; i++) {
            double angle = Math.random() * 2 * Math.PI;
            double radius = Math.random() * DOMAIN_RADIUS;
            double x = center.getX() + radius * Math.cos(angle);
            double z = center.getZ() + radius * Math.sin(angle);
            double y = center.getY() + Math.random() * 3;

            Location particleLoc = new Location(center.getWorld(), x, y, z);
            center.getWorld().spawnParticle(Particle.DRAGON_BREATH, particleLoc, 5, 0.0, 0.0, 0.0, 0.05);

            if (i % 2 == 0) {
                center.getWorld().spawnParticle(Particle.PORTAL, particleLoc, 3, 0.1, 0.1, 0.1, 0.5);
            }
        }

        cleanup(player.getUniqueId());
    }

    /**
     * Only drops the owner's map entries; the caller cancels the task itself. Hit counts and
     * freezes stay until the next createDomain or cleanup().
     */
    private void cleanup(UUID playerId) {
        activeDomains.remove(playerId);
        playersInDomain.remove(playerId);
    }

    /**
     * Cancels every domain and freeze task and clears all maps. Potion effects already applied to
     * players stay on them.
     */
    public void cleanup() {
        for (BukkitTask task : activeDomains.values()) {
            task.cancel();
        }
        activeDomains.clear();
        playersInDomain.clear();
        playerStrikeCount.clear();

        for (BukkitTask task : frozenPlayers.values()) {
            task.cancel();
        }
        frozenPlayers.clear();
    }
}
