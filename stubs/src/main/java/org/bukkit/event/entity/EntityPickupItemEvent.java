// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class EntityPickupItemEvent extends EntityEvent implements Cancellable {
    private final Item item;

    /**
     * The remaining count is dropped here; Bukkit keeps it for getRemaining.
     */
    public EntityPickupItemEvent(LivingEntity entity, Item item, int remaining) {
        super(entity);
        this.item = item;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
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
