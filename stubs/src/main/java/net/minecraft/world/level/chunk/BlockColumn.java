// Stand-in for Minecraft's BlockColumn.
package net.minecraft.world.level.chunk;

public interface BlockColumn {
}
