// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    List<Player> getPlayers();

    List<Entity> getEntities();

    Block getBlockAt(Location location);

    Entity spawnEntity(Location location, EntityType type);

    LightningStrike strikeLightningEffect(Location location);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ,
            double extra);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, T data);

    <T> void spawnParticle(Particle particle, Location location, int count, T data);
}
