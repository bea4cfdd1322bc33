// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit;

public enum Particle {
    CLOUD, DRAGON_BREATH, DUST, END_ROD, EXPLOSION, ITEM_SNOWBALL, PORTAL, SMOKE, SNOWFLAKE, SQUID_INK, WHITE_ASH, WITCH;

    public static class DustOptions {
        private final Color color;
        private final float size;

        /**
         * Bukkit rejects a null color; this stub stores it unchecked.
         */
        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
