// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setFireTicks(int ticks);

    boolean isValid();

    boolean isDead();

    void remove();

    void setGlowing(boolean flag);

    void setInvisible(boolean invisible);

    void setInvulnerable(boolean flag);

    void setSilent(boolean flag);

    void setGravity(boolean gravity);

    void setPersistent(boolean persistent);

    void customName(Component customName);

    void setCustomNameVisible(boolean flag);
}
