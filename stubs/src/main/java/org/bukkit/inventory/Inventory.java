// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    InventoryType getType();

    ItemStack[] getContents();

    ItemStack getItem(int index);
}
