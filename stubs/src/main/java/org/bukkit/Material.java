// Stand-in for Bukkit's Material: the blocks and items Miverix uses, with their facts as in the game.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Leaves;

public enum Material {
    // 0 item, 1 block without collision, 2 solid block, 3 solid block that falls
    AIR(1), WATER(1), LAVA(1), SUGAR_CANE(1), WHEAT(1), CARROTS(1), POTATOES(1), BEETROOTS(1), NETHER_WART(1),
    RED_MUSHROOM(1), BROWN_MUSHROOM(1),
    STONE(2), DIRT(2), GRASS_BLOCK(2), MYCELIUM(2), FARMLAND(2), BEDROCK(2), COAL_ORE(2), IRON_ORE(2), GLASS(2),
    SANDSTONE(2), OAK_LOG(2), JUNGLE_LOG(2), OAK_LEAVES(2), OAK_FENCE(2), OAK_FENCE_GATE(2), MELON(2), PUMPKIN(2),
    BAMBOO(2), COCOA(1), SOUL_SAND(2), BLACKSTONE(2), NETHER_BRICKS(2), PURPUR_BLOCK(2), END_STONE(2),
    END_STONE_BRICKS(2), END_PORTAL_FRAME(2), OBSIDIAN(2), SEA_LANTERN(2), SPAWNER(2), CHEST(2),
    SAND(3),
    ENDER_EYE(0), ENDER_PEARL(0), ELYTRA(0), NETHERITE_UPGRADE_SMITHING_TEMPLATE(0);

    private final int kind;

    Material(int kind) { this.kind = kind; }

    public boolean isBlock() { return kind > 0; }
    public boolean isSolid() { return kind > 1; }
    public boolean hasGravity() { return kind == 3; }
    public boolean isAir() { return this == AIR; }

    public static Material matchMaterial(String name) {
        // Bukkit also turns spaces into underscores and drops other non-word characters; this stub
        // only trims.
        String key = name.trim().toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "");
        for (Material m : values()) if (m.name().equals(key)) return m;
        return null;
    }

    public BlockData createBlockData() { return createBlockData(""); }

    /** Reads a state such as "[age=7,facing=north]" over the default state. */
    public BlockData createBlockData(String data) {
        if (!isBlock()) throw new IllegalArgumentException(this + " is not a block");
        return name().endsWith("_LEAVES") ? new Leaves(this, data) : new BlockData(this, data);
    }
}
