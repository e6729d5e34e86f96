// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Unlike the game's Items, only some items are here and none is registered. An Item built outside
 * this class keeps a null id and prints as null.
 */
public final class Items {
    public static final Item
            ROTTEN_FLESH = new Item(), BONE = new Item(), STRING = new Item(), GUNPOWDER = new Item(),
            ARROW = new Item(), COAL = new Item(), WHEAT = new Item(), WHEAT_SEEDS = new Item(), PAPER = new Item(),
            BREAD = new Item(), APPLE = new Item(), CARROT = new Item(), POTATO = new Item(), LEATHER = new Item(),
            IRON_INGOT = new Item(), GOLD_NUGGET = new Item(), IRON_NUGGET = new Item(), REDSTONE = new Item(),
            GOLD_INGOT = new Item(), EMERALD = new Item(), LAPIS_LAZULI = new Item(), RAIL = new Item(),
            WHITE_WOOL = new Item(), TORCH = new Item(), IRON_PICKAXE = new Item(), IRON_SWORD = new Item(),
            IRON_CHESTPLATE = new Item(), CROSSBOW = new Item(), FISHING_ROD = new Item(), SADDLE = new Item(),
            NAME_TAG = new Item(), MAP = new Item(), COMPASS = new Item(), BUCKET = new Item(),
            MUSIC_DISC_13 = new Item(), MUSIC_DISC_CAT = new Item(), DIAMOND = new Item(), BOOK = new Item(),
            GOLDEN_APPLE = new Item(), IRON_HORSE_ARMOR = new Item(), ENDER_PEARL = new Item(), OBSIDIAN = new Item(),
            FLINT_AND_STEEL = new Item(), GOLDEN_CARROT = new Item(), GLISTERING_MELON_SLICE = new Item(),
            GOLDEN_HORSE_ARMOR = new Item(), PRISMARINE_CRYSTALS = new Item(), ENCHANTED_GOLDEN_APPLE = new Item(),
            DIAMOND_HORSE_ARMOR = new Item(), HEART_OF_THE_SEA = new Item(), ECHO_SHARD = new Item(),
            MUSIC_DISC_OTHERSIDE = new Item(), FLOW_ARMOR_TRIM_SMITHING_TEMPLATE = new Item(),
            FLOW_POTTERY_SHERD = new Item(), TRIAL_KEY = new Item(), HEAVY_CORE = new Item(),
            OMINOUS_TRIAL_KEY = new Item(), SNIFFER_EGG = new Item(), DISC_FRAGMENT_5 = new Item(),
            QUARTZ = new Item(), GLOWSTONE_DUST = new Item(), NETHER_WART = new Item(), SOUL_SAND = new Item(),
            MAGMA_CREAM = new Item(), SPECTRAL_ARROW = new Item(), GLOWSTONE = new Item(), NETHER_BRICK = new Item(),
            GOLDEN_SWORD = new Item(), FIRE_CHARGE = new Item(), BLAZE_ROD = new Item(), GHAST_TEAR = new Item(),
            GOLD_BLOCK = new Item(), GILDED_BLACKSTONE = new Item(), ENCHANTED_BOOK = new Item(),
            CRYING_OBSIDIAN = new Item(), NETHERITE_SCRAP = new Item(), ANCIENT_DEBRIS = new Item(),
            MUSIC_DISC_PIGSTEP = new Item(), NETHERITE_AXE = new Item(),
            NETHERITE_UPGRADE_SMITHING_TEMPLATE = new Item(), NETHERITE_INGOT = new Item();

    // As in the game, each item's id is its field name in lower case.
    static {
        try {
            for (Field f : Items.class.getFields()) ((Item) f.get(null)).id = "minecraft:" + f.getName().toLowerCase(Locale.ROOT);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
