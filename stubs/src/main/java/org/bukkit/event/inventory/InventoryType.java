// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, BARREL, SHULKER_BOX, ENDER_CHEST, HOPPER, DISPENSER, FURNACE, PLAYER, CRAFTING
}
