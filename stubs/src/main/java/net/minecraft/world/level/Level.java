// Stand-in for Minecraft's Level (its dimension keys).
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:dimension", "minecraft:overworld");
    public static final ResourceKey<Level> NETHER = new ResourceKey<>("minecraft:dimension", "minecraft:the_nether");
}
