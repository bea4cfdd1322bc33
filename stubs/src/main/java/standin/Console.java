// Stand-in for the Paper 1.21.1 server's console and players' actions (stubs/): one line a time, as listed in the README.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Team;

public class Console {
    private final StandInServer server;
    /** What players carry, kept from quit to the next join as a server's player data is. */
    private final Map<String, ItemStack[]> savedInventories = new HashMap<>();

    public Console(StandInServer server) {
        this.server = server;
    }

    /** Runs one console line other than wait and stop; a wrong line is reported and changes nothing. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "quit" -> quit(player(words[1]));
                case "op" -> {
                    player(words[1]).op = true;
                    server.print(words[1] + " is now an operator");
                }
                case "give" -> {
                    // Each give adds a stack of one item to the first empty slot from 0 to 35 and
                    // never merges it into a stack already there, as Paper's give would.
                    player(words[1]).inventory.add(new ItemStack(Material.valueOf(words[2])));
                    server.print("gave " + words[1] + " " + words[2]);
                }
                case "tp" -> player(words[1]).teleport(at(words, 2));
                case "sneak" -> sneak(player(words[1]));
                case "swap" -> swap(player(words[1]));
                case "hold" -> hold(player(words[1]), Integer.parseInt(words[2]));
                case "drop" -> drop(player(words[1]), Material.valueOf(words[2]));
                case "pickup" -> pickup(player(words[1]));
                case "click" -> click(player(words[1]), Material.valueOf(words[2]), InventoryType.valueOf(words[3]),
                        words.length > 4 ? words[4] : "");
                case "hopper", "despawn", "burn" -> groundItems(words[0]);
                case "place" -> place(player(words[1]), at(words, 2).getBlock());
                case "break" -> breakBlock(player(words[1]), at(words, 2).getBlock());
                case "damage" -> damage(player(words[1]), Double.parseDouble(words[2]),
                        words.length > 3 ? player(words[3]) : null);
                case "cmd", "tab" -> command(words[0].equals("tab"), words[1],
                        line.replaceFirst("^\\s*\\S+\\s+\\S+\\s", ""));
                case "info" -> info(player(words[1]));
                case "look" -> look();
                default -> server.print("unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            server.print("could not run '" + line.trim() + "': " + e.getMessage());
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Location at(String[] words, int first) {
        return new Location(server.world, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]),
                Double.parseDouble(words[first + 2]));
    }

    private void join(String name) {
        if (server.getPlayerExact(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        // Every join starts at 0 64 0 with 20 health and no effects, and only the inventory is
        // kept from the last quit, whereas Paper's player data also keeps a player's position,
        // health and effects.
        StandInPlayer player = new StandInPlayer(server, name, new Location(server.world, 0, 64, 0));
        ItemStack[] saved = savedInventories.remove(name.toLowerCase());
        if (saved != null) {
            System.arraycopy(saved, 0, player.inventory.contents, 0, saved.length);
        }
        server.players.put(name.toLowerCase(), player);
        server.world.entities.add(player);
        player.valid = true;
        server.print(name + " joined the game");
        server.call(new PlayerJoinEvent(player));
    }

    private void quit(StandInPlayer player) {
        server.call(new PlayerQuitEvent(player));
        player.online = false;
        player.valid = false;
        server.world.entities.remove(player);
        server.players.remove(player.getName().toLowerCase());
        savedInventories.put(player.getName().toLowerCase(), player.inventory.contents);
        server.print(player + " left the game");
    }

    private void sneak(StandInPlayer player) {
        player.sneaking = !player.sneaking;
        server.print(player + (player.sneaking ? " is sneaking" : " stopped sneaking"));
    }

    private void swap(StandInPlayer player) {
        ItemStack[] slots = player.inventory.contents;
        if (server.call(new PlayerSwapHandItemsEvent(player, slots[StandInInventory.OFF_HAND], slots[player.heldSlot]))) {
            ItemStack held = slots[player.heldSlot];
            slots[player.heldSlot] = slots[StandInInventory.OFF_HAND];
            slots[StandInInventory.OFF_HAND] = held;
            server.print(player + " swapped hands");
        }
    }

    private void hold(StandInPlayer player, int slot) {
        if (server.call(new PlayerItemHeldEvent(player, player.heldSlot, slot))) {
            player.heldSlot = slot;
            server.print(player + " holds slot " + slot);
        }
    }

    private void drop(StandInPlayer player, Material type) {
        ItemStack stack = player.inventory.find(type);
        player.inventory.remove(stack);
        StandInEntity.ItemEntity item = new StandInEntity.ItemEntity(server, player.location, stack);
        if (server.call(new PlayerDropItemEvent(player, item))) {
            server.world.add(item);
        } else {
            player.inventory.add(stack);
        }
    }

    private void pickup(StandInPlayer player) {
        StandInEntity.ItemEntity nearest = null;
        for (StandInEntity entity : server.world.entities) {
            if (entity instanceof StandInEntity.ItemEntity && entity.location.distance(player.location) <= 2
                    && (nearest == null || entity.location.distance(player.location)
                            < nearest.location.distance(player.location))) {
                nearest = (StandInEntity.ItemEntity) entity;
            }
        }
        if (nearest == null) {
            throw new IllegalArgumentException("no item within 2 blocks of " + player);
        }
        if (server.call(new EntityPickupItemEvent(player, nearest, 0))
                && server.call(new PlayerPickupItemEvent(player, nearest, 0))) {
            nearest.remove();
            player.inventory.add(nearest.getItemStack());
            server.print(player + " picked up " + nearest.getItemStack().getType());
        }
    }

    /** With an inventory of that type open, the stack goes in from the cursor, by shift-click, or by its number key. */
    private void click(StandInPlayer player, Material type, InventoryType open, String how) {
        ItemStack stack = player.inventory.find(type);
        StandInInventory top = open == InventoryType.PLAYER ? player.inventory : new StandInInventory(open);
        InventoryClickEvent event = switch (how) {
            case "shift" -> new InventoryClickEvent(player, () -> top, player.inventory, stack, null, true, -1);
            case "key" -> new InventoryClickEvent(player, () -> top, top, null, null, false,
                    Arrays.asList(player.inventory.contents).indexOf(stack));
            default -> new InventoryClickEvent(player, () -> top, top, null, stack, false, -1);
        };
        if (server.call(event)) {
            if (top != player.inventory) {
                player.inventory.remove(stack);
                top.add(stack);
            }
            server.print(player + " put " + type + " into " + open);
        }
    }

    private void groundItems(String what) {
        for (StandInEntity entity : new ArrayList<>(server.world.entities)) {
            if (!(entity instanceof StandInEntity.ItemEntity)) {
                continue;
            }
            StandInEntity.ItemEntity item = (StandInEntity.ItemEntity) entity;
            boolean gone;
            if (what.equals("hopper")) {
                gone = server.call(new InventoryPickupItemEvent(new StandInInventory(InventoryType.HOPPER), item));
            } else if (what.equals("despawn")) {
                gone = server.call(new ItemDespawnEvent(item, item.getLocation()));
            } else {
                gone = server.call(new EntityDamageEvent(item, 1));
            }
            if (gone) {
                item.remove();
            }
        }
    }

    private void place(StandInPlayer player, Block block) {
        ItemStack egg = player.inventory.find(Material.DRAGON_EGG);
        // Only a dragon egg can be placed, taken from any slot rather than the held one, and the
        // block is set before the event and turned to air on a cancel, whereas Paper puts back the
        // block that was there.
        block.setType(Material.DRAGON_EGG);
        if (server.call(new BlockPlaceEvent(block, player))) {
            player.inventory.remove(egg);
            server.print(player + " placed DRAGON_EGG at " + StandInServer.place(block.getLocation()));
        } else {
            block.setType(Material.AIR);
        }
    }

    private void breakBlock(StandInPlayer player, Block block) {
        Material type = block.getType();
        // No item is dropped, and the block just turns to air, whereas in survival Paper drops
        // what the block yields.
        if (server.call(new BlockBreakEvent(block, player))) {
            block.setType(Material.AIR);
            server.print(player + " broke " + type + " at " + StandInServer.place(block.getLocation()));
        }
    }

    /** At 0 health the player dies, with by as the killer, and is back at full health with no effects. */
    private void damage(StandInPlayer player, double amount, StandInPlayer by) {
        // Only a plain EntityDamageEvent is fired, even when by is given, whereas Paper fires an
        // EntityDamageByEntityEvent for a hit from another player.
        EntityDamageEvent event = new EntityDamageEvent(player, amount);
        if (!server.call(event)) {
            return;
        }
        player.health = Math.max(0, player.health - event.getFinalDamage());
        server.print(player + " took " + event.getFinalDamage() + " damage, health " + player.health);
        // The dead player stays in place, keeps every item and is at full health at once, whereas
        // Paper drops the inventory unless keepInventory is on and waits for the player to
        // respawn.
        if (player.health <= 0) {
            player.killer = by;
            server.print(player + " died" + (by == null ? "" : ", killed by " + by));
            server.call(new PlayerDeathEvent(player));
            player.killer = null;
            for (PotionEffect effect : new ArrayList<>(player.effects.values())) {
                player.removePotionEffect(effect.getType());
            }
            player.health = player.getMaxHealth();
        }
    }

    /** cmd runs /LINE as the sender; tab prints what completes its last word. */
    private void command(boolean completing, String senderName, String commandLine) {
        CommandSender sender = senderName.equals("console") ? server.console : player(senderName);
        String[] parts = completing ? commandLine.split(" ", -1) : commandLine.trim().split(" ");
        // Only the loaded plug-in's own commands are looked up, so Paper's built-in commands such
        // as /help are unknown here.
        PluginCommand command = server.plugin.getCommand(parts[0]);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (completing) {
            server.print("[tab] " + (command == null ? List.of() : String.join(", ",
                    command.tabComplete(sender, parts[0], args))));
            return;
        }
        server.print(sender.getName() + " issued server command: /" + commandLine.trim());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, parts[0], args);
        }
    }

    private void info(StandInPlayer player) {
        server.print("[info] " + player + " health " + player.health + "/" + player.getMaxHealth()
                + (player.sneaking ? ", sneaking" : ""));
        for (PotionEffect effect : player.effects.values()) {
            server.print("[info] effect " + StandInLiving.describe(effect));
        }
        server.print("[info] display name " + name(player.displayName) + ", tab name " + name(player.playerListName)
                + ", custom name " + name(player.customName)
                + (player.flags.contains("custom-name-visible") ? " (shown)" : " (hidden)"));
        ItemStack[] slots = player.inventory.contents;
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                continue;
            }
            ItemMeta meta = slots[slot].getItemMeta();
            server.print("[info] slot " + slot + ": " + slots[slot].getType()
                    + (meta.getDisplayName() == null ? "" : " named " + meta.getDisplayName()));
            if (meta.getLore() != null) {
                for (String loreLine : meta.getLore()) {
                    server.print("[info]   " + loreLine);
                }
            }
        }
    }

    private static String name(Component name) {
        if (name == null) {
            return "none";
        }
        String text = name instanceof TextComponent ? ((TextComponent) name).content() : name.toString();
        return name.color() == null ? text : text + " in " + NamedTextColor.nearestTo(name.color());
    }

    /** Entities, blocks that are not air, and the particles spawned since the last look. */
    private void look() {
        for (StandInEntity entity : server.world.entities) {
            Team team = server.getMainScoreboard().getEntryTeam(entity.getUniqueId().toString());
            server.print("[look] " + entity + " at " + StandInServer.place(entity.location)
                    + (entity.flags.isEmpty() ? "" : " " + entity.flags)
                    + (team == null || team.getColor() == null ? "" : " glow " + team.getColor().name()));
        }
        for (Map.Entry<List<Integer>, Material> block : server.world.blocks.entrySet()) {
            server.print("[look] block " + block.getValue() + " at " + block.getKey());
        }
        server.print("[look] particles " + server.world.particles);
        server.world.particles.clear();
    }
}
