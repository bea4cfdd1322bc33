// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
    double getHealth();

    boolean addPotionEffect(PotionEffect effect);

    PotionEffect getPotionEffect(PotionEffectType type);

    void removePotionEffect(PotionEffectType type);

    Player getKiller();

    void setAI(boolean ai);

    void setCollidable(boolean collidable);
}
