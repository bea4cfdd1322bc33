// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.entity;

public enum EntityType {
    ITEM, LIGHTNING_BOLT, PLAYER, SHULKER
}
