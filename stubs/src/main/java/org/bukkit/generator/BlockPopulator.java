// Stand-in for Bukkit's BlockPopulator.
package org.bukkit.generator;

import java.util.Random;

public abstract class BlockPopulator {
    /**
     * Abstract here; Bukkit gives it an empty default.
     */
    public abstract void populate(WorldInfo world, Random random, int chunkX, int chunkZ, LimitedRegion region);
}
