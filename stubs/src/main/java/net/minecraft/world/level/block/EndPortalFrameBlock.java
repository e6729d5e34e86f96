// Stand-in for Minecraft's EndPortalFrameBlock (its properties).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike the game's class, this one is not a Block; only its two properties exist.
 */
public final class EndPortalFrameBlock {
    public static final Property<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final Property<Boolean> HAS_EYE = BlockStateProperties.EYE;
}
