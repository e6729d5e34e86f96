// Stand-in for Bukkit's LimitedRegion: a populator's access to the world, limited to its chunk.
package org.bukkit.generator;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class LimitedRegion {
    private final World world;
    private final int chunkX, chunkZ;

    public LimitedRegion(World world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    private void check(int x, int z) {
        // Only the populated chunk itself is allowed; Bukkit's region also reaches a buffer of
        // blocks around it.
        if (Math.floorDiv(x, 16) != chunkX || Math.floorDiv(z, 16) != chunkZ) {
            throw new IllegalArgumentException("Outside the region: " + x + ", " + z);
        }
    }

    public World getWorld() { return world; }

    public void setBlockData(int x, int y, int z, BlockData data) {
        check(x, z);
        world.setBlockData(x, y, z, data);
    }

    public BlockState getBlockState(int x, int y, int z) {
        check(x, z);
        return world.getBlockState(x, y, z);
    }

    public Entity spawnEntity(Location at, EntityType type) {
        check(at.getBlockX(), at.getBlockZ());
        return world.spawnEntity(at, type);
    }
}
