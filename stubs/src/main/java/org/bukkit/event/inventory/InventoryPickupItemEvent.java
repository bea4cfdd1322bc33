// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryPickupItemEvent extends Event implements Cancellable {
    private final Item item;

    /**
     * The inventory is dropped here, so there is no getInventory as in Bukkit.
     */
    public InventoryPickupItemEvent(Inventory inventory, Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    private boolean cancel;

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
