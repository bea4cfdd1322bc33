// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, BARREL, SHULKER_BOX, ENDER_CHEST, HOPPER, DISPENSER, FURNACE, PLAYER, CRAFTING
}
