// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

/**
 * Has no flowing variants, unlike the game's Fluids.
 */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid(null);
    public static final Fluid WATER = new Fluid(FluidTags.WATER);
    public static final Fluid LAVA = new Fluid(FluidTags.LAVA);
}
