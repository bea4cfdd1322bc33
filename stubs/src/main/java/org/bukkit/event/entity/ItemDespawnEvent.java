// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
    /**
     * Bukkit keeps the location for getLocation; this stub drops it.
     */
    public ItemDespawnEvent(Item despawnee, Location loc) {
        super(despawnee);
    }

    @Override
    public Item getEntity() {
        return (Item) entity;
    }

    private boolean cancel;

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
