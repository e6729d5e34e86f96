/*
 * Weighted random loot for treasure containers, built like the Nether table but with a larger,
 * mostly common item list. The static initializer fills ENTRIES and totalWeight before fill can
 * run. fill draws 2 to 6 entries, sizes each stack and places it in an empty slot, and pick maps
 * one random number onto the cumulative weights.
 */
package dev.miverix.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class TreasureLoot {

private TreasureLoot() {}

private record Entry(Item item, int min, int max, int weight) {}

private static final List<Entry> ENTRIES = new ArrayList<>();
/**
 * Running sum of every add call. Entries with a larger weight cover a larger share of the range
 * 0..totalWeight-1.
 */
private static int totalWeight = 0;

private static void add(Item item, int min, int max, int weight) {
ENTRIES.add(new Entry(item, min, max, weight));
totalWeight += weight;
}

static {
//cop
add(Items.ROTTEN_FLESH, 1, 8, 40);
add(Items.BONE, 1, 6, 40);
add(Items.STRING, 1, 6, 40);
add(Items.GUNPOWDER, 1, 4, 30);
add(Items.ARROW, 2, 8, 30);
add(Items.COAL, 1, 8, 30);
add(Items.WHEAT, 1, 6, 25);
add(Items.WHEAT_SEEDS, 1, 6, 25);
add(Items.PAPER, 1, 6, 25);
add(Items.BREAD, 1, 4, 25);
add(Items.APPLE, 1, 3, 20);
add(Items.CARROT, 1, 4, 20);
add(Items.POTATO, 1, 4, 20);
add(Items.LEATHER, 1, 4, 20);
add(Items.IRON_INGOT, 1, 4, 25);
add(Items.GOLD_NUGGET, 1, 6, 25);
add(Items.IRON_NUGGET, 1, 6, 20);
add(Items.REDSTONE, 1, 6, 20);
add(Items.GOLD_INGOT, 1, 3, 15);
add(Items.EMERALD, 1, 3, 15);
add(Items.LAPIS_LAZULI, 1, 6, 15);
add(Items.RAIL, 1, 8, 15);
add(Items.WHITE_WOOL, 1, 4, 15);
add(Items.TORCH, 2, 6, 15);
add(Items.IRON_PICKAXE, 1, 1, 10);
add(Items.IRON_SWORD, 1, 1, 8);
add(Items.IRON_CHESTPLATE, 1, 1, 8);
add(Items.CROSSBOW, 1, 1, 8);
add(Items.FISHING_ROD, 1, 1, 8);
add(Items.SADDLE, 1, 1, 8);
add(Items.NAME_TAG, 1, 1, 8);
add(Items.MAP, 1, 1, 8);
add(Items.COMPASS, 1, 1, 8);
add(Items.BUCKET, 1, 1, 8);
add(Items.MUSIC_DISC_13, 1, 1, 6);
add(Items.MUSIC_DISC_CAT, 1, 1, 6);
add(Items.DIAMOND, 1, 2, 6);
add(Items.BOOK, 1, 3, 6);
add(Items.GOLDEN_APPLE, 1, 1, 5);
add(Items.IRON_HORSE_ARMOR, 1, 1, 5);
add(Items.ENDER_PEARL, 1, 2, 5);
add(Items.OBSIDIAN, 1, 4, 5);
add(Items.FLINT_AND_STEEL, 1, 1, 5);
add(Items.GOLDEN_CARROT, 1, 3, 4);
add(Items.GLISTERING_MELON_SLICE, 1, 3, 4);
add(Items.GOLDEN_HORSE_ARMOR, 1, 1, 4);
add(Items.PRISMARINE_CRYSTALS, 1, 3, 4);
add(Items.ENCHANTED_GOLDEN_APPLE, 1, 1, 2);
add(Items.DIAMOND_HORSE_ARMOR, 1, 1, 2);
add(Items.HEART_OF_THE_SEA, 1, 1, 2);
add(Items.ECHO_SHARD, 1, 2, 2);
add(Items.MUSIC_DISC_OTHERSIDE, 1, 1, 2);
add(Items.FLOW_ARMOR_TRIM_SMITHING_TEMPLATE, 1, 1, 2);
add(Items.FLOW_POTTERY_SHERD, 1, 1, 2);
add(Items.TRIAL_KEY, 1, 1, 2);
add(Items.HEAVY_CORE, 1, 1, 1);
add(Items.OMINOUS_TRIAL_KEY, 1, 1, 1);
add(Items.SNIFFER_EGG, 1, 1, 1);
add(Items.DISC_FRAGMENT_5, 1, 2, 1);
}

//sandigi rastgele esyalarla doldur
public static void fill(Container chest, RandomSource random) {
int size = chest.getContainerSize();
// nextInt(5) returns 0..4, so each call makes 2..6 rolls. The same entry can come up twice, and
// each copy lands in its own slot.
int rolls = 2 + random.nextInt(5); //2-6 esya
for (int i = 0; i < rolls; i++) {
Entry e = pick(random);
// Entries whose min equals max, such as single tools, skip the random call and always give exactly
// min.
int count = e.max() > e.min() ? e.min() + random.nextInt(e.max() - e.min() + 1) : e.min();
ItemStack stack = new ItemStack(e.item(), count);
//bos slot dene
int slot = -1;
// Twelve random probes spread the items across the container, and a probe that hits an occupied
// slot simply tries again.
for (int t = 0; t < 12; t++) {
int s = random.nextInt(size);
if (chest.getItem(s).isEmpty()) { slot = s; break; }
}
//yedek tarama
if (slot < 0) {
for (int s = 0; s < size; s++) {
if (chest.getItem(s).isEmpty()) { slot = s; break; }
}
}
if (slot >= 0) chest.setItem(slot, stack);
}
}

private static Entry pick(RandomSource random) {
// For example, r=85 passes rotten flesh (40) and bone (40), leaving 5, then string's 40 pushes it
// below zero, so string is chosen.
int r = random.nextInt(totalWeight);
for (Entry e : ENTRIES) {
r -= e.weight();
if (r < 0) return e;
}
// Reached only if r never drops below zero, which cannot happen while totalWeight equals the sum
// of the entry weights. In that case it returns the last entry.
return ENTRIES.get(ENTRIES.size() - 1);
}
}
