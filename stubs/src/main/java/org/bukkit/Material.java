// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit;

public enum Material {
    /**
     * Only a handful of Bukkit's materials.
     */
    AIR, DRAGON_EGG, STONE, DIAMOND, DIRT
}
