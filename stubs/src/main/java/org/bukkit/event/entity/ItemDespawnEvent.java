// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
    private final Location location;

    public ItemDespawnEvent(Item despawnee, Location loc) {
        super(despawnee);
        location = loc;
    }

    @Override
    public Item getEntity() {
        return (Item) entity;
    }

    public Location getLocation() {
        return location;
    }

    private boolean cancel;

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
