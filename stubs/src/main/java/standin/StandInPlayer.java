// Stand-in for the Paper 1.21.1 server's players (stubs/): names, inventory, sneaking and messages, printed as [NAME] text.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class StandInPlayer extends StandInLiving implements Player {
    private final String name;
    final StandInInventory inventory = new StandInInventory(InventoryType.PLAYER);
    Component displayName;
    Component playerListName;
    boolean online = true;
    boolean sneaking;
    boolean op;
    int heldSlot;

    /** The UUID follows from the name as on an offline-mode server, so it is the same on every join. */
    StandInPlayer(StandInServer server, String name, Location spawn) {
        super(server, EntityType.PLAYER, spawn,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        displayName = Component.text(name);
        playerListName = displayName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public StandInInventory getInventory() {
        return inventory;
    }

    @Override
    public Component displayName() {
        return displayName;
    }

    /** Null sets the plain name back, as on Paper. */
    @Override
    public void displayName(Component name) {
        displayName = name == null ? Component.text(this.name) : name;
    }

    @Override
    public void playerListName(Component name) {
        playerListName = name == null ? Component.text(this.name) : name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** An operator has every permission; others none. */
    @Override
    public boolean hasPermission(String permission) {
        // Paper also grants non-operators the permissions whose default is true.
        return op;
    }

    @Override
    public String toString() {
        return name;
    }
}
