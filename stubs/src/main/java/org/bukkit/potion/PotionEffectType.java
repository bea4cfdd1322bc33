// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_KEY = new HashMap<>();

    /**
     * Only these eleven effects are defined in this stub, while Paper has every vanilla effect.
     */
    public static final PotionEffectType SPEED = register("speed");
    public static final PotionEffectType SLOWNESS = register("slowness");
    public static final PotionEffectType MINING_FATIGUE = register("mining_fatigue");
    public static final PotionEffectType STRENGTH = register("strength");
    public static final PotionEffectType JUMP_BOOST = register("jump_boost");
    public static final PotionEffectType RESISTANCE = register("resistance");
    public static final PotionEffectType FIRE_RESISTANCE = register("fire_resistance");
    public static final PotionEffectType WEAKNESS = register("weakness");
    public static final PotionEffectType WITHER = register("wither");
    public static final PotionEffectType HEALTH_BOOST = register("health_boost");
    public static final PotionEffectType ABSORPTION = register("absorption");

    private final String key;

    protected PotionEffectType(String key) {
        this.key = key;
    }

    private static PotionEffectType register(String key) {
        PotionEffectType type = new PotionEffectType(key) {
        };
        BY_KEY.put(key, type);
        return type;
    }

    /** Looks the type up by its key, in any case: "WITHER" and "wither" give WITHER; an unknown name gives null. */
    public static PotionEffectType getByName(String name) {
        return BY_KEY.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return key.toUpperCase(Locale.ROOT);
    }
}
