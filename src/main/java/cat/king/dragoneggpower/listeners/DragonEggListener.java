/*
 * Keeps the dragon egg out of containers and hoppers, and stops a dropped egg from despawning or
 * taking damage. Each time the egg is joined with, dropped or picked up, it rewrites the egg's
 * name and lore from config values. Dropped and placed eggs get a black glow outline and particles
 * through a shared scoreboard team. A placed egg is tracked in two maps: an invisible glowing
 * shulker keyed by block location, and a repeating particle task keyed by a UUID derived from that
 * location. Block break, the task itself and cleanup remove these entries. Many handlers delay
 * NameManager.updatePlayerName by one or two ticks so the name reflects the inventory after the
 * event has been applied.
 */
package cat.king.dragoneggpower.listeners;

import cat.king.dragoneggpower.managers.NameManager;
import cat.king.dragoneggpower.managers.PassiveEffectsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Shulker;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class DragonEggListener implements Listener {

    private final NameManager nameManager;
    private final JavaPlugin plugin;
    /**
     * Keyed by a name-based UUID built from the block location's string form, so placing and
     * breaking at the same spot compute the same key.
     */
    private final Map<UUID, BukkitRunnable> glowingTasks = new HashMap<>();
    /**
     * Keys are block locations from Block.getLocation, matched through Location equality. A lookup
     * only succeeds with a location of the same world and whole-block coordinates.
     */
    private final Map<Location, UUID> placedEggGlowEntities = new HashMap<>();
    /**
     * Entities whose UUID string is an entry on this team take its colour, so their glowing
     * outline shows black.
     */
    private Team blackGlowTeam;
    /**
     * Stays null until setPassiveEffectsManager is called; every use below checks for this.
     */
    private PassiveEffectsManager passiveEffectsManager;

    public DragonEggListener(NameManager nameManager, JavaPlugin plugin) {
        this.nameManager = nameManager;
        this.plugin = plugin;
        setupBlackGlowTeam();
    }

    public void setPassiveEffectsManager(PassiveEffectsManager manager) {
        this.passiveEffectsManager = manager;
    }

    /**
     * registerNewTeam rejects a name that is already taken, so any earlier dragonEggGlow team on
     * the main scoreboard is unregistered first. This also clears entries left over from a
     * previous load.
     */
    private void setupBlackGlowTeam() {
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam("dragonEggGlow");
        if (team != null) {
            team.unregister();
        }
        blackGlowTeam = board.registerNewTeam("dragonEggGlow");
        blackGlowTeam.setColor(ChatColor.BLACK);
    }

    /**
     * Rebuilds the whole lore from the current config on each call, so config changes show up the
     * next time an egg is touched. Non-egg stacks and stacks without meta are left unchanged. The
     * changed meta is written back into the given stack, and callers holding an Item entity then
     * put the stack back with setItemStack.
     */
    private void applyDragonEggLore(ItemStack egg) {
        if (egg.getType() != Material.DRAGON_EGG) return;

        FileConfiguration config = plugin.getConfig();
        ItemMeta meta = egg.getItemMeta();
        if (meta == null) return;

        List<String> lore = new ArrayList<>();

        lore.add(ChatColor.DARK_PURPLE + "╔═══════════════════════════╗");
        lore.add(ChatColor.LIGHT_PURPLE + "    ⚡ DRAGON EGG POWER ⚡");
        lore.add(ChatColor.DARK_PURPLE + "╚═══════════════════════════╝");
        lore.add("");

        lore.add(ChatColor.GOLD + "✦ " + ChatColor.YELLOW + "Passive Effects:");
        lore.add(ChatColor.GRAY + "  • Black Name in Chat/Tab");
        // The health-boost line appears only while this flag is true, and a missing key counts as
        // true.
        if (config.getBoolean("passive-effects.health-boost", true)) {
            lore.add(ChatColor.GRAY + "  • Health Boost (20 Hearts)");
        }
        lore.add(ChatColor.GRAY + "  • Resistance I (Damage Reduction)");
        lore.add("");

        int abilityCooldown = config.getInt("ability.cooldown", 180);
        int domainDuration = config.getInt("ability.domain-duration", 15);
        lore.add(ChatColor.GOLD + "⚔ " + ChatColor.RED + "Domain Expansion:");
        lore.add(ChatColor.GRAY + "  Activation: " + ChatColor.WHITE + "Shift + F");
        lore.add(ChatColor.GRAY + "  Duration: " + ChatColor.WHITE + domainDuration + " seconds");
        lore.add(ChatColor.GRAY + "  Cooldown: " + ChatColor.WHITE + formatTime(abilityCooldown));
        lore.add(ChatColor.DARK_RED + "  ➤ Creates damaging red domain");
        lore.add(ChatColor.DARK_RED + "  ➤ Strikes enemies with lightning");
        int freezeCount = config.getInt("domain.freeze-strike-count", 4);
        int freezeDuration = config.getInt("domain.freeze-duration", 3);
        lore.add(ChatColor.DARK_RED + "  ➤ Freezes after " + freezeCount + " strikes (" + freezeDuration + "s)");
        lore.add("");

        int immortalityDuration = config.getInt("immortality.duration", 10);
        int immortalityCooldown = config.getInt("immortality.cooldown", 210);
        double activationHealth = config.getDouble("immortality.activation-health", 6.0);
        lore.add(ChatColor.GOLD + "❤ " + ChatColor.LIGHT_PURPLE + "Immortality:");
        // Config health is in half-heart points, so dividing by 2.0 gives hearts: the default of
        // 6.0 prints "Auto at 3.0 hearts".
        lore.add(ChatColor.GRAY + "  Activation: " + ChatColor.WHITE + "Auto at " + (activationHealth / 2.0) + " hearts");
        lore.add(ChatColor.GRAY + "  Duration: " + ChatColor.WHITE + immortalityDuration + " seconds");
        lore.add(ChatColor.GRAY + "  Cooldown: " + ChatColor.WHITE + formatTime(immortalityCooldown));
        lore.add(ChatColor.DARK_PURPLE + "  ➤ Complete invulnerability");
        lore.add("");

        lore.add(ChatColor.DARK_PURPLE + "╔═══════════════════════════╗");
        lore.add(ChatColor.DARK_GRAY + "   Wield the Dragon's Power");
        lore.add(ChatColor.DARK_PURPLE + "╚═══════════════════════════╝");

        meta.setLore(lore);
        meta.setDisplayName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "Dragon Egg");
        // Gives the item the enchanted shimmer without adding any enchantment.
        meta.setEnchantmentGlintOverride(true);
        egg.setItemMeta(meta);
    }

    /**
     * Whole minutes and leftover seconds. For example, 180 gives "3m 0s", 210 gives "3m 30s", and
     * 45 gives "45s" because the minutes part is zero.
     */
    private String formatTime(int seconds) {
        int minutes = seconds / 60;
        int secs = seconds % 60;
        if (minutes > 0) {
            return minutes + "m " + secs + "s";
        }
        return secs + "s";
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        nameManager.updatePlayerName(event.getPlayer());

        Player player = event.getPlayer();
        // Empty slots come back as null and are skipped, and every egg stack found is relabelled.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.DRAGON_EGG) {
                applyDragonEggLore(item);
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Effects are tracked per Player object, so a leaving player's are taken off now and given
        // again to the new object on the next join with the egg.
        if (passiveEffectsManager != null) {
            passiveEffectsManager.removeAllEffects(event.getPlayer());
        }
    }

    /**
     * HIGHEST priority runs after lower-priority handlers, so this cancel is decided late in the
     * chain.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();
        // A number key swaps the item in that hotbar slot into the clicked slot, as if from the cursor.
        if (event.getHotbarButton() >= 0) {
            cursorItem = player.getInventory().getItem(event.getHotbarButton());
        }

        // An egg held on the cursor, or swapped in by a number key, may only be placed into the
        // player's own inventory or crafting grid; any other clicked inventory cancels the click.
        if (cursorItem != null && cursorItem.getType() == Material.DRAGON_EGG) {
            if (event.getClickedInventory() != null &&
                event.getClickedInventory().getType() != InventoryType.PLAYER &&
                event.getClickedInventory().getType() != InventoryType.CRAFTING) {
                event.setCancelled(true);
                player.sendMessage(ChatColor.RED + "The Dragon Egg cannot be stored in containers!");
                return;
            }
        }

        // A shift-click moves the clicked stack to the other side of the view. The check looks at
        // the view's top inventory, not the clicked one, so shift-clicking an egg while any
        // container is open is cancelled. With only the player's own inventory open, the top
        // inventory has type CRAFTING and the click is allowed.
        if (event.isShiftClick() && currentItem != null && currentItem.getType() == Material.DRAGON_EGG) {
            if (event.getView().getTopInventory().getType() != InventoryType.PLAYER &&
                event.getView().getTopInventory().getType() != InventoryType.CRAFTING) {
                event.setCancelled(true);
                player.sendMessage(ChatColor.RED + "The Dragon Egg cannot be stored in containers!");
                return;
            }
        }

        // Reached only when the click was not cancelled above. The one-tick delay lets the name
        // update run after the click has been applied.
        Bukkit.getScheduler().runTaskLater(plugin, () -> nameManager.updatePlayerName(player), 1L);
    }

    @EventHandler
    public void onHopperPickup(InventoryPickupItemEvent event) {
        // Fires when a hopper-type inventory picks up an item entity. Cancelling it leaves the egg
        // lying on the ground.
        if (event.getItem().getItemStack().getType() == Material.DRAGON_EGG) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Item droppedItem = event.getItemDrop();
        Player player = event.getPlayer();

        if (droppedItem.getItemStack().getType() == Material.DRAGON_EGG) {
            Location loc = droppedItem.getLocation();
            World world = loc.getWorld();

            world.playSound(loc, Sound.ENTITY_WITHER_DEATH, 1.0f, 1.0f);

            // The entity's stack is relabelled and then set back on the entity so the dropped egg
            // carries the name and lore.
            ItemStack glowingEgg = droppedItem.getItemStack();
            applyDragonEggLore(glowingEgg);
            droppedItem.setItemStack(glowingEgg);

            droppedItem.setGlowing(true);
            // Joins the dropped item to the black team so its glow outline is black.
            blackGlowTeam.addEntry(droppedItem.getUniqueId().toString());

            // Spawns particles above the item every 10 ticks, starting at once. The task is not
            // stored in any map and cancels itself once the item entity is no longer valid or is
            // dead, for example after being picked up.
            new BukkitRunnable() {
                public void run() {
                    if (!droppedItem.isValid() || droppedItem.isDead()) {
                        cancel();
                        return;
                    }

                    Location itemLoc = droppedItem.getLocation().add(0, 0.5, 0);

                    world.spawnParticle(Particle.DRAGON_BREATH, itemLoc, 4, 0.3, 0.3, 0.3, 0.01);
                    world.spawnParticle(Particle.PORTAL, itemLoc, 6, 0.3, 0.3, 0.3, 0.5);
                    world.spawnParticle(Particle.WITCH, itemLoc, 3, 0.2, 0.2, 0.2, 0.0);
                }
            }.runTaskTimer(plugin, 0L, 10L);

            // The name is updated once right away here and again by the delayed call at the end of
            // the method.
            nameManager.updatePlayerName(player);

            if (passiveEffectsManager != null) {
                // The two-tick delay gives the drop time to leave the inventory before the passive
                // manager re-checks the player.
                Bukkit.getScheduler().runTaskLater(plugin, () -> passiveEffectsManager.handlePlayerInteract(player), 2L);
            }
        }

        // Runs for every drop, egg or not.
        Bukkit.getScheduler().runTaskLater(plugin, () -> nameManager.updatePlayerName(player), 2L);
    }

    @EventHandler
    public void onEntityPickupItem(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        Item pickedItem = event.getItem();

        // The stack is relabelled while still on the entity, so the egg enters the inventory
        // already named.
        if (pickedItem.getItemStack().getType() == Material.DRAGON_EGG) {
            Location loc = pickedItem.getLocation();
            World world = loc.getWorld();

            ItemStack egg = pickedItem.getItemStack();
            applyDragonEggLore(egg);
            pickedItem.setItemStack(egg);

            world.playSound(loc, Sound.ENTITY_WITHER_SPAWN, 1.0f, 1.0f);
            world.spawnParticle(Particle.EXPLOSION, loc, 5, 0.5, 0.5, 0.5, 0);
            world.spawnParticle(Particle.DRAGON_BREATH, loc, 20, 0.5, 0.5, 0.5, 0.1);

            String message = ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "⚡ " +
                    ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.GRAY +
                    " has obtained the " + ChatColor.DARK_PURPLE + "" + ChatColor.BOLD +
                    "Dragon Egg" + ChatColor.GRAY + "!" + ChatColor.DARK_PURPLE + " ⚡";

            Bukkit.broadcastMessage(message);

            // Waits two ticks so the egg is in the inventory before the name and passive effects
            // are updated.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                nameManager.updatePlayerName(player);
                if (passiveEffectsManager != null) {
                    passiveEffectsManager.onEggPickup(player);
                }
            }, 2L);
        } else {
            Bukkit.getScheduler().runTaskLater(plugin, () -> nameManager.updatePlayerName(player), 1L);
        }
    }

    @EventHandler
    public void onItemDespawn(ItemDespawnEvent event) {
        Item item = event.getEntity();
        if (item.getItemStack().getType() == Material.DRAGON_EGG) {
            // Cancelling the despawn keeps the dropped egg entity in the world.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onItemDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Item)) return;

        Item item = (Item) event.getEntity();
        if (item.getItemStack().getType() != Material.DRAGON_EGG) return;

        // Cancels every damage cause for an egg item entity, so fire, lava or explosions cannot
        // destroy it.
        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (event.getBlock().getType() == Material.DRAGON_EGG) {
            Location blockLoc = event.getBlock().getLocation();
            World world = blockLoc.getWorld();

            // An invisible glowing shulker gives the placed egg a black outline
            Location centerLoc = blockLoc.clone().add(0.5, 0.0, 0.5);
            // Spawned at the horizontal centre of the block at its bottom face, so its outline
            // covers the egg's block.
            Shulker shulker = (Shulker) world.spawnEntity(centerLoc, EntityType.SHULKER);

            shulker.setInvisible(true);
            shulker.setInvulnerable(true);
            // With AI, gravity and collision off, the shulker stays in place and does not act or
            // block players, and being invulnerable it cannot be killed.
            shulker.setAI(false);
            shulker.setSilent(true);
            shulker.setGravity(false);
            shulker.setGlowing(true);
            shulker.setCollidable(false);
            // Persistent, so the shulker is kept when its chunk unloads instead of despawning.
            shulker.setPersistent(true);

            blackGlowTeam.addEntry(shulker.getUniqueId().toString());
            placedEggGlowEntities.put(blockLoc, shulker.getUniqueId());

            // Runs every 5 ticks. Once the block is no longer an egg, because it was broken, moved
            // or teleported away, the task removes the shulker and its map entry and then cancels
            // itself.
            BukkitRunnable task = new BukkitRunnable() {
                public void run() {
                    if (blockLoc.getBlock().getType() != Material.DRAGON_EGG) {
                        if (shulker.isValid()) {
                            shulker.remove();
                        }
                        placedEggGlowEntities.remove(blockLoc);
                        cancel();
                        return;
                    }

                    if (shulker.isValid()) {
                        // Puts the shulker back on the block centre and turns its glow on again on
                        // each run, in case it was moved or the flag was lost.
                        shulker.teleport(centerLoc);
                        shulker.setGlowing(true);
                    }

                    Location center = blockLoc.clone().add(0.5, 0.5, 0.5);

                    // y goes from 0 to 1.0 in steps of 0.2. With the centre offsets of ±0.5, this
                    // traces the four vertical edges of the block from its bottom to its top.
                    for (double y = 0; y <= 1.0; y += 0.2) {
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(-0.5, -0.5 + y, -0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(0.5, -0.5 + y, -0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(-0.5, -0.5 + y, 0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(0.5, -0.5 + y, 0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(-0.5, -0.5 + y, -0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(-0.5, -0.5 + y, 0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(0.5, -0.5 + y, -0.5), 1, 0, 0, 0, 0);
                        world.spawnParticle(Particle.SQUID_INK, center.clone().add(0.5, -0.5 + y, 0.5), 1, 0, 0, 0, 0);
                    }

                    world.spawnParticle(Particle.DRAGON_BREATH, center, 2, 0.3, 0.3, 0.3, 0.01);
                }
            };

            task.runTaskTimer(plugin, 0L, 5L);
            // nameUUIDFromBytes gives the same UUID for the same location string. Any earlier task
            // stored at this spot is cancelled before the new one replaces it.
            UUID taskKey = UUID.nameUUIDFromBytes(blockLoc.toString().getBytes());
            if (glowingTasks.containsKey(taskKey)) {
                glowingTasks.get(taskKey).cancel();
            }
            glowingTasks.put(taskKey, task);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.getBlock().getType() == Material.DRAGON_EGG) {
            Location blockLoc = event.getBlock().getLocation();

            // The shulker is found by scanning the world's entities for its UUID, so only a loaded
            // shulker can be removed here.
            if (placedEggGlowEntities.containsKey(blockLoc)) {
                UUID shulkerUUID = placedEggGlowEntities.get(blockLoc);
                World world = blockLoc.getWorld();
                world.getEntities().stream()
                        .filter(e -> e.getUniqueId().equals(shulkerUUID))
                        .findFirst()
                        .ifPresent(Entity::remove);
                placedEggGlowEntities.remove(blockLoc);
            }

            // Computes the same key as onBlockPlace, because both use the block's own location.
            UUID taskKey = UUID.nameUUIDFromBytes(blockLoc.toString().getBytes());
            if (glowingTasks.containsKey(taskKey)) {
                glowingTasks.get(taskKey).cancel();
                glowingTasks.remove(taskKey);
            }
        }
    }

    /**
     * Removes the loaded glow shulkers of placed eggs, which are persistent but tracked only in
     * memory, so none is left behind after a restart or reload.
     */
    public void cleanup() {
        // Each stored location's world is searched for the shulker with that UUID, and the one
        // found is removed.
        placedEggGlowEntities.forEach((blockLoc, shulkerUUID) -> blockLoc.getWorld().getEntities().stream()
                .filter(e -> e.getUniqueId().equals(shulkerUUID))
                .findFirst()
                .ifPresent(Entity::remove));
        // The map is emptied after every entry has been handled, so a later place or break starts
        // with no stale locations.
        placedEggGlowEntities.clear();
    }
}
