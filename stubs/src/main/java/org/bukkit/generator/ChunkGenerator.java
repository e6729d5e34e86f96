// Stand-in for Bukkit's ChunkGenerator and its ChunkData.
package org.bukkit.generator;

import java.util.List;
import java.util.Random;

import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public abstract class ChunkGenerator {
    /** One chunk's blocks in chunk-local x and z, written into the world's stored blocks. */
    public static class ChunkData {
        private final World world;
        private final int originX, originZ;

        public ChunkData(World world, int chunkX, int chunkZ) {
            this.world = world;
            originX = chunkX * 16;
            originZ = chunkZ * 16;
        }

        public void setBlock(int x, int y, int z, BlockData data) {
            if (x >= 0 && x < 16 && z >= 0 && z < 16) world.setBlockData(originX + x, y, originZ + z, data);
        }

        public void setBlock(int x, int y, int z, Material material) { setBlock(x, y, z, material.createBlockData()); }

        /** Fills from the minimum corner (inclusive) to the maximum corner (exclusive). */
        public void setRegion(int xMin, int yMin, int zMin, int xMax, int yMax, int zMax, Material material) {
            BlockData data = material.createBlockData();
            for (int x = xMin; x < xMax; x++) {
                for (int y = yMin; y < yMax; y++) {
                    for (int z = zMin; z < zMax; z++) setBlock(x, y, z, data);
                }
            }
        }
    }

    /**
     * Every method is abstract here; in Bukkit each has a default, such as an empty body, null or
     * false, so a subclass may override only some.
     */
    public abstract void generateNoise(WorldInfo world, Random random, int chunkX, int chunkZ, ChunkData data);
    public abstract int getBaseHeight(WorldInfo world, Random random, int x, int z, HeightMap map);
    public abstract List<BlockPopulator> getDefaultPopulators(World world);
    public abstract Location getFixedSpawnLocation(World world, Random random);
    public abstract boolean canSpawn(World world, int x, int z);
    public abstract BiomeProvider getDefaultBiomeProvider(WorldInfo world);
    public abstract boolean shouldGenerateNoise();
    public abstract boolean shouldGenerateSurface();
    public abstract boolean shouldGenerateCaves();
    public abstract boolean shouldGenerateDecorations();
    public abstract boolean shouldGenerateStructures();
    public abstract boolean shouldGenerateMobs();
}
