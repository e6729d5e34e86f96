// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Properties here carry only a name, not the set of allowed values the game's have.
 */
public final class BlockStateProperties {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
    public static final Property<Direction> VERTICAL_DIRECTION = new Property<>("vertical_direction");
    public static final Property<DripstoneThickness> DRIPSTONE_THICKNESS = new Property<>("thickness");
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");
    public static final Property<Boolean> BERRIES = new Property<>("berries");
    public static final Property<Boolean> EYE = new Property<>("eye");
}
