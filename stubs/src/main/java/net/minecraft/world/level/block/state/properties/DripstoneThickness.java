// Stand-in for Minecraft's DripstoneThickness.
package net.minecraft.world.level.block.state.properties;

public enum DripstoneThickness {
    /**
     * The game also has TIP_MERGE and MIDDLE.
     */
    TIP, FRUSTUM, BASE
}
