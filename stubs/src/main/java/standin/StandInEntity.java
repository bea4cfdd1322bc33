// Stand-in for the Paper 1.21.1 server's entities (stubs/): place, flags and removal, printed as they change.
package standin;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

public class StandInEntity implements Entity {
    private static int nextId = 1;

    final StandInServer server;
    final int id = nextId++;
    private final EntityType type;
    private final UUID uuid;
    Location location;
    /** Set flags by name, such as glowing, invisible or no-ai; shown by the console's look. */
    final Set<String> flags = new TreeSet<>();
    boolean valid;
    private boolean dead;
    private int fireTicks;
    Component customName;

    StandInEntity(StandInServer server, EntityType type, Location location, UUID uuid) {
        this.server = server;
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /** Only a move to another place is printed. */
    @Override
    public boolean teleport(Location to) {
        // No teleport event is called here. Paper calls PlayerTeleportEvent for a player, and a
        // listener can cancel the teleport.
        if (!to.equals(location)) {
            location = to.clone();
            server.print(this + " teleported to " + StandInServer.place(to));
        }
        return true;
    }

    /**
     * Fire ticks are only stored: nothing here burns or counts them down, unlike Paper.
     */
    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public boolean isValid() {
        return valid && !dead;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        if (valid) {
            valid = false;
            dead = true;
            server.world.entities.remove(this);
            server.print("removed " + this);
        }
    }

    void flag(String name, boolean on) {
        if (on) {
            flags.add(name);
        } else {
            flags.remove(name);
        }
    }

    @Override
    public void setGlowing(boolean flag) {
        flag("glowing", flag);
    }

    @Override
    public void setInvisible(boolean invisible) {
        flag("invisible", invisible);
    }

    @Override
    public void setInvulnerable(boolean flag) {
        flag("invulnerable", flag);
    }

    @Override
    public void setSilent(boolean flag) {
        flag("silent", flag);
    }

    @Override
    public void setGravity(boolean gravity) {
        flag("no-gravity", !gravity);
    }

    @Override
    public void setPersistent(boolean persistent) {
        flag("persistent", persistent);
    }

    @Override
    public void customName(Component name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        flag("custom-name-visible", flag);
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }

    /** An item stack lying on the ground. */
    static final class ItemEntity extends StandInEntity implements Item {
        private ItemStack stack;

        ItemEntity(StandInServer server, Location location, ItemStack stack) {
            super(server, EntityType.ITEM, location, UUID.randomUUID());
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack.clone();
        }

        @Override
        public void setItemStack(ItemStack stack) {
            this.stack = stack.clone();
        }

        @Override
        public String toString() {
            return super.toString() + " (" + stack.getType() + ")";
        }
    }

    /** A bolt: a spawned one is gone after two ticks, an effect one is never in the world. */
    static final class Lightning extends StandInEntity implements LightningStrike {
        Lightning(StandInServer server, Location location) {
            super(server, EntityType.LIGHTNING_BOLT, location, UUID.randomUUID());
        }
    }
}
