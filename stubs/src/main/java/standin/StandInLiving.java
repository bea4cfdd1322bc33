// Stand-in for the Paper 1.21.1 server's living entities (stubs/): health and potion effects that run out by the tick.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Shulker;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInLiving extends StandInEntity implements LivingEntity {
    final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    double health = 20;
    Player killer;

    StandInLiving(StandInServer server, EntityType type, Location location, UUID uuid) {
        super(server, type, location, uuid);
    }

    /** 20, plus 4 for each level of Health Boost. */
    double getMaxHealth() {
        PotionEffect boost = effects.get(PotionEffectType.HEALTH_BOOST);
        return 20 + (boost == null ? 0 : 4 * (boost.getAmplifier() + 1));
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** As in the game, an effect of a lower level, or of the same level and no longer, leaves the current one. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        if (old == null || old.getAmplifier() != effect.getAmplifier()) {
            server.print(this + " got " + describe(effect));
        }
        return true;
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            server.print(this + " lost " + type);
            health = Math.min(health, getMaxHealth());
        }
    }

    /**
     * Effects only count down here, and Health Boost only moves the cap: Wither does no damage,
     * Absorption adds no hearts and health never regenerates, unlike in the game.
     */
    void tickEffects() {
        for (PotionEffect effect : effects.values().toArray(new PotionEffect[0])) {
            if (effect.getDuration() <= 1) {
                effects.remove(effect.getType());
                server.print(effect.getType() + " ran out on " + this);
                health = Math.min(health, getMaxHealth());
            } else {
                effects.put(effect.getType(), effect.withDuration(effect.getDuration() - 1));
            }
        }
    }

    static String describe(PotionEffect effect) {
        return effect.getType() + " level " + (effect.getAmplifier() + 1) + " (" + effect.getDuration() + " ticks)";
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void setAI(boolean ai) {
        flag("no-ai", !ai);
    }

    @Override
    public void setCollidable(boolean collidable) {
        flag("not-collidable", !collidable);
    }

    static final class ShulkerEntity extends StandInLiving implements Shulker {
        ShulkerEntity(StandInServer server, Location location) {
            super(server, EntityType.SHULKER, location, UUID.randomUUID());
        }
    }
}
