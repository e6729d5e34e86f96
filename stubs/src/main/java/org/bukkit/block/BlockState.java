// Stand-in for Bukkit's BlockState: a snapshot of one block's state that update() writes back.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class BlockState implements Cloneable {
    private World world;
    private int x, y, z;
    private Material type;

    /** The host's part: a copy of this state taken at a block. */
    public BlockState snapshot(World world, int x, int y, int z) {
        BlockState copy = copy();
        copy.world = world;
        copy.x = x;
        copy.y = y;
        copy.z = z;
        copy.type = world.getType(x, y, z);
        return copy;
    }

    protected BlockState copy() {
        try {
            return (BlockState) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the snapshot at its block; if the block changed meanwhile, only force puts it back. */
    public boolean update(boolean force, boolean applyPhysics) {
        if (world.getType(x, y, z) != type) {
            if (!force) return false;
            world.setBlockData(x, y, z, type.createBlockData());
        }
        world.putState(x, y, z, copy());
        return true;
    }
}
