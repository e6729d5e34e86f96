// Stand-in for Bukkit's World: stored blocks, block states, entities, populators and chunk generation.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.LimitedRegion;
import org.bukkit.generator.WorldInfo;

public class World extends WorldInfo {
    /**
     * Bukkit also has NETHER and CUSTOM; only these two exist here.
     */
    public enum Environment { NORMAL, THE_END }

    private record Pos(int x, int y, int z) {}

    private final NamespacedKey key;
    private final Environment environment;
    private final ChunkGenerator generator;
    private final List<BlockPopulator> populators = new ArrayList<>();
    private final Map<Pos, BlockData> blocks = new HashMap<>();
    private final Map<Pos, BlockState> states = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Long> chunks = new HashSet<>();
    private final Location spawn;

    /** Heights as in the game: the overworld spans -64..320, the End 0..256. */
    public World(NamespacedKey key, Environment environment, long seed, ChunkGenerator generator) {
        super(seed, environment == Environment.NORMAL ? -64 : 0, environment == Environment.NORMAL ? 320 : 256);
        this.key = key;
        this.environment = environment;
        this.generator = generator;
        Location fixed = null;
        if (generator != null) {
            // The biome provider is asked for but discarded, so its biomes are never used; Bukkit
            // generates with it.
            generator.getDefaultBiomeProvider(this);
            populators.addAll(generator.getDefaultPopulators(this));
            fixed = generator.getFixedSpawnLocation(this, new Random(seed));
        }
        // Without a fixed spawn this stub takes 0, 64, 0; Bukkit searches for a spawn point,
        // consulting canSpawn.
        spawn = fixed != null ? fixed : new Location(this, 0, 64, 0);
    }

    public NamespacedKey getKey() { return key; }
    public Environment getEnvironment() { return environment; }
    public ChunkGenerator getGenerator() { return generator; }
    public List<BlockPopulator> getPopulators() { return populators; }
    public Location getSpawnLocation() { return spawn; }
    public List<Entity> getEntities() { return entities; }

    /** The host's part: generates a chunk once, its noise into stored blocks, then its populators. */
    public void loadChunk(int chunkX, int chunkZ) {
        if (!chunks.add(((long) chunkX << 32) ^ (chunkZ & 0xffffffffL))) return;
        Random random = new Random(getSeed() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);
        // Only the generator's own noise and the populators run; vanilla surface, caves,
        // decorations, structures and mobs, which Bukkit adds when the shouldGenerate methods say
        // so, never appear.
        if (generator != null) {
            generator.generateNoise(this, random, chunkX, chunkZ, new ChunkGenerator.ChunkData(this, chunkX, chunkZ));
        }
        for (BlockPopulator populator : populators) {
            populator.populate(this, random, chunkX, chunkZ, new LimitedRegion(this, chunkX, chunkZ));
        }
    }

    public BlockData getBlockData(int x, int y, int z) {
        BlockData data = blocks.get(new Pos(x, y, z));
        return data != null ? data : Material.AIR.createBlockData();
    }

    public Material getType(int x, int y, int z) { return getBlockData(x, y, z).getMaterial(); }

    /** Writes outside the world's height are dropped, as the game does. */
    public void setBlockData(int x, int y, int z, BlockData data) {
        if (y < getMinHeight() || y >= getMaxHeight()) return;
        Pos pos = new Pos(x, y, z);
        states.remove(pos);
        if (data.getMaterial().isAir()) blocks.remove(pos);
        else blocks.put(pos, data);
    }

    /** A snapshot of the block's state; chests and spawners carry their own. */
    public BlockState getBlockState(int x, int y, int z) {
        BlockState state = states.get(new Pos(x, y, z));
        if (state == null) {
            Material type = getType(x, y, z);
            state = type == Material.CHEST ? new Chest() : type == Material.SPAWNER ? new CreatureSpawner() : new BlockState();
        }
        return state.snapshot(this, x, y, z);
    }

    /** The host's part of BlockState.update: keeps the state at its block. */
    public void putState(int x, int y, int z, BlockState state) { states.put(new Pos(x, y, z), state); }

    public Entity spawnEntity(Location at, EntityType type) {
        Entity entity = type.create(at);
        entities.add(entity);
        return entity;
    }

    public <T extends Entity> T spawn(Location at, Class<T> type, Consumer<? super T> init) {
        for (EntityType candidate : EntityType.values()) {
            Entity entity = candidate.create(at);
            if (entity.getClass() == type) {
                T made = type.cast(entity);
                init.accept(made);
                entities.add(made);
                return made;
            }
        }
        throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName());
    }
}
