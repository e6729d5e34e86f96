// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final TagKey<Fluid> tag;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(TagKey<Fluid> tag) {
        this.tag = tag;
    }

    /**
     * Holds one tag here; the game's fluids can match several tags.
     */
    public boolean is(TagKey<Fluid> other) {
        return other.equals(tag);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
