// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;

public final class Blocks {
    public static final Block
            AIR = new Block(), STONE = new Block(), DIRT = new Block(), GRASS_BLOCK = new Block(), SAND = new Block(),
            SANDSTONE = new Block(), WATER = new Block(), LAVA = new Block(), NETHERRACK = new Block(),
            OAK_LOG = new Block(), OAK_LEAVES = new Block(), BAMBOO = new Block(), COBBLESTONE = new Block(),
            MOSSY_COBBLESTONE = new Block(), STONE_BRICKS = new Block(), MOSSY_STONE_BRICKS = new Block(),
            CRACKED_STONE_BRICKS = new Block(), END_STONE = new Block(), END_PORTAL_FRAME = new Block(),
            SMOOTH_BASALT = new Block(), CALCITE = new Block(), AMETHYST_BLOCK = new Block(),
            BUDDING_AMETHYST = new Block(), AMETHYST_CLUSTER = new Block(), LARGE_AMETHYST_BUD = new Block(),
            MEDIUM_AMETHYST_BUD = new Block(), SMALL_AMETHYST_BUD = new Block(), HONEYCOMB_BLOCK = new Block(),
            CRIMSON_NYLIUM = new Block(), WARPED_NYLIUM = new Block(), NETHER_WART_BLOCK = new Block(),
            WARPED_WART_BLOCK = new Block(), CRIMSON_FUNGUS = new Block(), WARPED_FUNGUS = new Block(),
            CRIMSON_ROOTS = new Block(), WARPED_ROOTS = new Block(), NETHER_SPROUTS = new Block(),
            TWISTING_VINES = new Block(), WEEPING_VINES = new Block(), SHROOMLIGHT = new Block(),
            GLOW_LICHEN = new Block(), COAL_ORE = new Block(), IRON_ORE = new Block(), COPPER_ORE = new Block(),
            PRISMARINE = new Block(), TUBE_CORAL_BLOCK = new Block(), BRAIN_CORAL_BLOCK = new Block(),
            BUBBLE_CORAL_BLOCK = new Block(), FIRE_CORAL_BLOCK = new Block(), HORN_CORAL_BLOCK = new Block(),
            TUBE_CORAL_FAN = new Block(), BRAIN_CORAL_FAN = new Block(), BUBBLE_CORAL_FAN = new Block(),
            FIRE_CORAL_FAN = new Block(), HORN_CORAL_FAN = new Block(), SUGAR_CANE = new Block(),
            POINTED_DRIPSTONE = new Block(), CAVE_VINES = new Block(), CAVE_VINES_PLANT = new Block(),
            NETHER_BRICKS = new Block(), RED_NETHER_BRICKS = new Block(), BLACKSTONE = new Block(),
            POLISHED_BLACKSTONE_BRICKS = new Block(), SPAWNER = new Block(SpawnerBlockEntity::new),
            CHEST = new Block(ChestBlockEntity::new), BEE_NEST = new Block(BeehiveBlockEntity::new);

    private static final Map<String, Block> BY_NAME = new HashMap<>();

    // As in the game, each block's id is its field name in lower case.
    static {
        try {
            for (Field f : Blocks.class.getFields()) {
                Block b = (Block) f.get(null);
                b.id = "minecraft:" + f.getName().toLowerCase(Locale.ROOT);
                BY_NAME.put(b.id, b);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The block with this id ("minecraft:" is implied when no namespace is given), or null. */
    public static Block byName(String name) {
        // Blocks has no such lookup in the game, which finds blocks through its block registry; in
        // this stub only the blocks declared above are known, so any other id gives null.
        return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name);
    }
}
