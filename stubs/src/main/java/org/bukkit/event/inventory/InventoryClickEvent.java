// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final InventoryView view;
    private final Inventory clickedInventory;
    /**
     * This is fixed at construction, with no setter; Bukkit reads it from the view's slot and has
     * setCurrentItem.
     */
    private final ItemStack currentItem;
    private final ItemStack cursor;
    private final boolean shiftClick;
    private final int hotbarButton;

    /** Simplified constructor of the stand-in: who clicked, in which view and inventory, on what, holding what, by which number key (else -1). */
    public InventoryClickEvent(HumanEntity whoClicked, InventoryView view, Inventory clickedInventory,
            ItemStack currentItem, ItemStack cursor, boolean shiftClick, int hotbarButton) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
        this.cursor = cursor;
        this.shiftClick = shiftClick;
        this.hotbarButton = hotbarButton;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    private boolean cancel;

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
