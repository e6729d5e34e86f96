// Stand-in for Minecraft's SurfaceSystem: only the method SurfaceSystemMixin targets.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.BlockColumn;

public class SurfaceSystem {
    // In the game this raises the eroded badlands pillars; surface building is not run here.
    private void erodedBadlandsExtension(BlockColumn column, int blockX, int blockZ, int height, LevelHeightAccessor level) {
    }
}
