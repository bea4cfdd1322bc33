// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.potion;

public final class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;
    private final boolean icon;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
            boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
        this.icon = icon;
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient, particles, particles);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        // Ambient is true here, unlike Bukkit, whose three-argument constructor makes the effect
        // non-ambient, with particles and icon shown.
        this(type, duration, amplifier, true, true);
    }

    public PotionEffect withDuration(int duration) {
        return new PotionEffect(type, duration, amplifier, ambient, particles, icon);
    }

    public PotionEffectType getType() {
        return type;
    }

    /** Ticks left. */
    public int getDuration() {
        return duration;
    }

    /** Level minus one: 0 is level I. */
    public int getAmplifier() {
        return amplifier;
    }
}
