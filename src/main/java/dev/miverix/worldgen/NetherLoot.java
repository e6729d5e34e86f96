/*
 * Fills a container with weighted random Nether loot. A static initializer builds the entry list
 * and its running weight sum once. fill rolls 2 to 6 entries, picks each one by weight, chooses a
 * count within the entry's range and puts the stack into an empty slot.
 */
package dev.miverix.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class NetherLoot {

private NetherLoot() {}

private record Entry(Item item, int min, int max, int weight) {}

private static final List<Entry> ENTRIES = new ArrayList<>();
/**
 * Holds the sum of all weights and is kept in step with ENTRIES by add. pick relies on the two
 * matching.
 */
private static int totalWeight = 0;

private static void add(Item item, int min, int max, int weight) {
ENTRIES.add(new Entry(item, min, max, weight));
totalWeight += weight;
}

static {
//bol
add(Items.GOLD_NUGGET, 2, 8, 40);
add(Items.STRING, 1, 6, 30);
add(Items.BONE, 1, 6, 30);
add(Items.QUARTZ, 2, 8, 30);
add(Items.GLOWSTONE_DUST, 1, 6, 28);
add(Items.NETHER_WART, 1, 6, 25);
add(Items.SOUL_SAND, 1, 6, 20);
add(Items.MAGMA_CREAM, 1, 3, 20);
add(Items.SPECTRAL_ARROW, 2, 8, 16);
//orta nadirl
add(Items.GOLD_INGOT, 1, 5, 25);
add(Items.IRON_INGOT, 1, 4, 20);
add(Items.OBSIDIAN, 1, 4, 15);
add(Items.GLOWSTONE, 1, 4, 15);
add(Items.NETHER_BRICK, 2, 8, 15);
add(Items.GOLDEN_SWORD, 1, 1, 8);
add(Items.IRON_SWORD, 1, 1, 8);
add(Items.CROSSBOW, 1, 1, 7);
add(Items.SADDLE, 1, 1, 7);
add(Items.FIRE_CHARGE, 1, 3, 8);
add(Items.BLAZE_ROD, 1, 2, 6);
add(Items.GHAST_TEAR, 1, 1, 5);
add(Items.GOLD_BLOCK, 1, 2, 5);
add(Items.GILDED_BLACKSTONE, 1, 4, 5);
add(Items.ENCHANTED_BOOK, 1, 1, 5);
add(Items.DIAMOND, 1, 2, 5);
//nadir
add(Items.CRYING_OBSIDIAN, 1, 3, 4);
add(Items.NETHERITE_SCRAP, 1, 2, 3);
add(Items.ANCIENT_DEBRIS, 1, 2, 2);
add(Items.MUSIC_DISC_PIGSTEP, 1, 1, 2);
add(Items.NETHERITE_AXE, 1, 1, 2);
add(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 1, 1, 2);
add(Items.NETHERITE_INGOT, 1, 1, 1);
}

public static void fill(Container chest, RandomSource random) {
int size = chest.getContainerSize();
int rolls = 2 + random.nextInt(5);
for (int i = 0; i < rolls; i++) {
Entry e = pick(random);
// The count is uniform over min..max inclusive. For example, a range of 2..8 gives 2 + nextInt(7).
int count = e.max() > e.min() ? e.min() + random.nextInt(e.max() - e.min() + 1) : e.min();
ItemStack stack = new ItemStack(e.item(), count);

int slot = -1;
// Tries up to 12 random slots first, and occupied slots are never overwritten.
for (int t = 0; t < 12; t++) {
int s = random.nextInt(size);
if (chest.getItem(s).isEmpty()) { slot = s; break; }
}
// If every random probe hit a filled slot, a linear scan takes the first empty one. When no slot
// is empty, the stack is dropped.
if (slot < 0) {
for (int s = 0; s < size; s++) {
if (chest.getItem(s).isEmpty()) { slot = s; break; }
}
}
if (slot >= 0) chest.setItem(slot, stack);
}
}

private static Entry pick(RandomSource random) {
// Subtracting weights walks the cumulative ranges. With r=45, gold nuggets (40) leave 5, then
// string (30) drives r below zero, so string is returned.
int r = random.nextInt(totalWeight);
for (Entry e : ENTRIES) {
r -= e.weight();
if (r < 0) return e;
}
return ENTRIES.get(ENTRIES.size() - 1);
}
}
