// Stand-in for the Paper 1.21.1 server's world (stubs/): entities, blocks by position, sounds printed and particles counted, not drawn.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;

public class StandInWorld implements World {
    private final StandInServer server;
    final List<StandInEntity> entities = new ArrayList<>();
    final Map<List<Integer>, Material> blocks = new LinkedHashMap<>();
    final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);

    StandInWorld(StandInServer server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (StandInEntity entity : entities) {
            if (entity instanceof Player) {
                players.add((Player) entity);
            }
        }
        return players;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public Block getBlockAt(Location location) {
        return new BlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    void add(StandInEntity entity) {
        entities.add(entity);
        entity.valid = true;
        server.print("spawned " + entity + " at " + StandInServer.place(entity.location));
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandInEntity entity;
        switch (type) {
            case SHULKER:
                entity = new StandInLiving.ShulkerEntity(server, location);
                break;
            case LIGHTNING_BOLT:
                entity = new StandInEntity.Lightning(server, location);
                server.scheduler.runTaskLater(null, entity::remove, 2);
                break;
            default:
                // Every other type throws here, whereas Bukkit spawns any spawnable entity type.
                throw new UnsupportedOperationException("the stand-in does not spawn " + type);
        }
        add(entity);
        return entity;
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        server.print("lightning effect at " + StandInServer.place(location));
        // The returned strike is neither added to entities nor printed as spawned, so getEntities
        // never lists it; on Bukkit the lightning effect is a real entity in the world.
        return new StandInEntity.Lightning(server, location);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("sound " + sound + " at " + StandInServer.place(location));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        particles.merge(particle, count, Integer::sum);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, T data) {
        particles.merge(particle, count, Integer::sum);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        particles.merge(particle, count, Integer::sum);
    }

    private final class BlockAt implements Block {
        private final List<Integer> position;

        BlockAt(int x, int y, int z) {
            position = List.of(x, y, z);
        }

        @Override
        public Material getType() {
            return blocks.getOrDefault(position, Material.AIR);
        }

        @Override
        public void setType(Material type) {
            if (type == Material.AIR) {
                blocks.remove(position);
            } else {
                blocks.put(position, type);
            }
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, position.get(0), position.get(1), position.get(2));
        }
    }
}
