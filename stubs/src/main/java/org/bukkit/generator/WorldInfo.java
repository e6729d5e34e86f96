// Stand-in for Bukkit's WorldInfo: what a generator knows of its world.
package org.bukkit.generator;

public class WorldInfo {
    private final long seed;
    private final int minHeight, maxHeight;

    public WorldInfo(long seed, int minHeight, int maxHeight) {
        this.seed = seed;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    public long getSeed() { return seed; }
    public int getMinHeight() { return minHeight; }
    public int getMaxHeight() { return maxHeight; }
}
