// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    String getName();

    PlayerInventory getInventory();
}
