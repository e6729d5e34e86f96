// Stand-in for Minecraft's BeehiveBlock (its facing property).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public final class BeehiveBlock {
    public static final Property<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
}
