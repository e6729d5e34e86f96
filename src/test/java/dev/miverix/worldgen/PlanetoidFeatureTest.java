/*
 * Places shipped and inline planetoid configs into fresh test levels through Host, then inspects
 * the resulting blocks, block entities, entities and scheduled fluid ticks. Every placement
 * centres on O, and at, row and blocks turn offsets from O into block lists for the assertions.
 * Random parts are checked by sweeping seeds multiplied by SPREAD and asserting ranges or mixes of
 * outcomes rather than exact layouts. Loot tables are sampled through loot, which fills 4000
 * chests from one fixed random, so the counts repeat from run to run. Bad configs surface from
 * Host.inline as IllegalStateException whose message gives the reason.
 */
package dev.miverix.worldgen;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.miverix.Host;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.Test;

class PlanetoidFeatureTest {
    /**
     * This is the placement centre. Because at adds 100 to dy, every offset in this class is
     * relative to O.
     */
    static final BlockPos O = new BlockPos(0, 100, 0);
    // Seeds spread apart: the game's legacy random gives nearly the same first draws for neighbouring seeds.
    static final long SPREAD = 0x9E3779B97F4A7C15L;

    /** A fresh level with the named shipped planetoid placed at O. */
    static ServerLevel placed(String name, long seed) {
        // Each call builds a new level, so a placement never sees blocks from another one.
        ServerLevel level = Host.level();
        // The name is the failure message, so a refused placement says which planetoid it was.
        assertTrue(Host.place(level, Host.config(name), O, seed), name);
        return level;
    }

    static Block at(ServerLevel level, int dx, int dy, int dz) {
        return Host.block(level, dx, 100 + dy, dz);
    }

    /** The blocks along +x from O, from dx 0 to dx n. */
    static List<Block> row(ServerLevel level, int n) {
        // Gives n + 1 blocks, dx 0 through n inclusive.
        return java.util.stream.IntStream.rangeClosed(0, n).mapToObj(dx -> at(level, dx, 0, 0)).toList();
    }

    /**
     * Expands (block, count) pairs into a flat list, so blocks(AIR, 2, STONE, 1) gives AIR, AIR,
     * STONE. Arguments must come in pairs, each with an int count.
     */
    static List<Block> blocks(Object... runs) {
        List<Block> list = new java.util.ArrayList<>();
        for (int i = 0; i < runs.length; i += 2) for (int k = 0; k < (int) runs[i + 1]; k++) list.add((Block) runs[i]);
        return list;
    }

    @Test
    void placesShellCoreInnerSurfaceHollowAndSizeVariation() {
        ServerLevel geode = placed("geode", 1);
        // From the geode's centre down to dy -4 there is no amethyst block. The layers then run
        // amethyst at -6, calcite at -7, smooth basalt at -8 and air at -9.
        for (int dy = 0; dy >= -4; dy--) assertNotEquals(AMETHYST_BLOCK, at(geode, 0, dy, 0));
        assertEquals(List.of(AMETHYST_BLOCK, CALCITE, SMOOTH_BASALT, AIR),
                List.of(at(geode, 0, -6, 0), at(geode, 0, -7, 0), at(geode, 0, -8, 0), at(geode, 0, -9, 0)));
        // A second geode on the same spot is refused, and the snapshot shows it left no block
        // behind.
        var before = Map.copyOf(geode.getBlocks());
        assertFalse(Host.place(geode, Host.config("geode"), O, 2));
        assertEquals(before, geode.getBlocks());

        ServerLevel bees = placed("bees", 1);
        // Scans down from dy 10 to the first non-air block, which must be grass, while the centre
        // is honeycomb.
        int top = 10;
        while (at(bees, 0, top, 0) == AIR) top--;
        assertEquals(GRASS_BLOCK, at(bees, 0, top, 0));
        assertEquals(HONEYCOMB_BLOCK, at(bees, 0, 0, 0));

        Set<Integer> radii = new java.util.HashSet<>();
        // For 20 spread seeds, the radius along +x is the first stone found scanning inward from
        // dx 12. It must take more than two values and stay within 6 to 10.
        for (long seed = 0; seed < 20; seed++) {
            ServerLevel level = placed("glow_lichen", seed * SPREAD);
            int r = 12;
            while (at(level, r, 0, 0) != STONE) r--;
            radii.add(r);
        }
        assertTrue(radii.size() > 2 && radii.stream().allMatch(r -> r >= 6 && r <= 10), radii.toString());
    }

    @Test
    void specialsDecorateTheirPlanetoids() {
        assertTrue(Host.count(placed("geode", 1)).keySet().containsAll(List.of(BUDDING_AMETHYST, AMETHYST_CLUSTER,
                LARGE_AMETHYST_BUD, MEDIUM_AMETHYST_BUD, SMALL_AMETHYST_BUD)));

        ServerLevel bees = placed("bees", 1);
        // Every bee nest is checked, and each must hold at least two bees.
        var nests = bees.getBlocks().entrySet().stream().filter(e -> e.getValue().is(BEE_NEST)).toList();
        assertFalse(nests.isEmpty());
        for (var nest : nests) {
            assertTrue(((BeehiveBlockEntity) bees.getBlockEntity(nest.getKey())).getOccupantCount() >= 2);
        }

        // Each Nether forest gets its own fungus, roots and vines, and none of the other forest's
        // fungus or roots.
        var crimson = Host.count(placed("crimson_forest", 1));
        assertTrue(crimson.containsKey(CRIMSON_FUNGUS) && crimson.containsKey(CRIMSON_ROOTS) && crimson.containsKey(WEEPING_VINES));
        assertFalse(crimson.containsKey(WARPED_FUNGUS) || crimson.containsKey(WARPED_ROOTS));
        var warped = Host.count(placed("warped_forest", 1));
        assertTrue(warped.containsKey(WARPED_FUNGUS) && warped.containsKey(WARPED_ROOTS) && warped.containsKey(TWISTING_VINES));
        assertFalse(warped.containsKey(CRIMSON_FUNGUS) || warped.containsKey(CRIMSON_ROOTS));

        assertTrue(Host.count(placed("glow_lichen", 1)).containsKey(GLOW_LICHEN));

        var portal = Host.count(placed("end_portal", 1));
        // The end portal holds exactly 12 frames and 9 lava blocks.
        assertEquals(12, portal.get(END_PORTAL_FRAME));
        assertEquals(9, portal.get(LAVA));
        assertTrue(portal.containsKey(MOSSY_STONE_BRICKS) && portal.containsKey(CRACKED_STONE_BRICKS));

        var coral = Host.count(placed("coral", 1));
        assertTrue(coral.containsKey(TUBE_CORAL_BLOCK) && coral.containsKey(HORN_CORAL_BLOCK) && coral.containsKey(WATER));

        ServerLevel pasture = placed("pasture", 1);
        // The pasture spawns 3 to 5 animals, all of one farm type, each standing on grass and
        // marked as chunk-generation spawns.
        List<Entity> animals = pasture.getAllEntities();
        assertTrue(animals.size() >= 3 && animals.size() <= 5, animals.toString());
        for (Entity animal : animals) {
            assertSame(animals.get(0).getType(), animal.getType());
            assertEquals(GRASS_BLOCK, pasture.getBlockState(animal.blockPosition().below()).getBlock());
            assertEquals(EntitySpawnReason.CHUNK_GENERATION, ((Mob) animal).getSpawnReason());
        }
        assertTrue(List.of(EntityType.COW, EntityType.SHEEP, EntityType.PIG, EntityType.CHICKEN).contains(animals.get(0).getType()));

        var cane = Host.count(placed("sugar_cane", 1));
        assertTrue(cane.containsKey(SUGAR_CANE) && cane.containsKey(WATER));
    }

    @Test
    void undersidesHangBelowThePlanetoid() {
        ServerLevel lichen = placed("glow_lichen", 1);
        // For downward dripstone, every tip with dripstone above must have a frustum there, and at
        // least one such pair must exist.
        BlockState drip = POINTED_DRIPSTONE.defaultBlockState().setValue(BlockStateProperties.VERTICAL_DIRECTION, Direction.DOWN);
        BlockState tip = drip.setValue(BlockStateProperties.DRIPSTONE_THICKNESS, DripstoneThickness.TIP);
        var aboveTips = lichen.getBlocks().entrySet().stream().filter(e -> e.getValue().equals(tip))
                .map(e -> lichen.getBlockState(e.getKey().above())).filter(s -> s.is(POINTED_DRIPSTONE)).toList();
        assertFalse(aboveTips.isEmpty());
        for (BlockState s : aboveTips) assertEquals(drip.setValue(BlockStateProperties.DRIPSTONE_THICKNESS, DripstoneThickness.FRUSTUM), s);
        assertTrue(Host.count(placed("dungeon", 1)).containsKey(CAVE_VINES));
        assertTrue(Host.count(placed("crimson_forest", 1)).containsKey(SHROOMLIGHT));
        int withFalls = 0;
        // Over 10 spread warped seeds, the number of ticks must equal the number of lava blocks,
        // and each lava block must have a lava tick. Falls must appear on some seeds but not on
        // all.
        for (long seed = 0; seed < 10; seed++) {
            ServerLevel level = placed("warped_forest", seed * SPREAD);
            var lava = level.getBlocks().entrySet().stream().filter(e -> e.getValue().is(LAVA)).map(Map.Entry::getKey).toList();
            assertEquals(lava.size(), level.getFluidTicks().size());
            for (BlockPos pos : lava) assertSame(Fluids.LAVA, level.getFluidTicks().get(pos));
            if (!lava.isEmpty()) withFalls++;
        }
        assertTrue(withFalls > 0 && withFalls < 10, "lava falls on " + withFalls + " of 10");
    }

    /** Every item the loot table gives, by how often, over many chests. */
    static Map<Item, Integer> loot(BiConsumer<Container, RandomSource> fill) {
        // Counts stacks, not item amounts, so a stack of 5 bones adds 1 to BONE.
        Map<Item, Integer> counts = new HashMap<>();
        // One random seeded with 7 runs through all 4000 chests, so the counts are the same on
        // every run.
        RandomSource random = RandomSource.create(7);
        for (int i = 0; i < 4000; i++) {
            ChestBlockEntity chest = new ChestBlockEntity();
            fill.accept(chest, random);
            // A single chest has 27 slots, and every slot is read.
            for (int s = 0; s < 27; s++) {
                ItemStack stack = chest.getItem(s);
                if (!stack.isEmpty()) counts.merge(stack.getItem(), 1, Integer::sum);
            }
        }
        return counts;
    }

    @Test
    void dungeonsHoldASpawnerAndALootChest() {
        Set<Item> treasure = loot(TreasureLoot::fill).keySet();
        Set<Item> nether = loot(NetherLoot::fill).keySet();
        // Each case holds a planetoid name, the spawner mobs it may use, and the items its table
        // gave over the 4000-chest sample.
        Object[][] cases = {
                {"dungeon", List.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER, EntityType.CAVE_SPIDER,
                        EntityType.SILVERFISH, EntityType.SLIME), treasure},
                {"nether_fortress", List.of(EntityType.BLAZE, EntityType.WITHER_SKELETON, EntityType.MAGMA_CUBE), nether},
                {"nether_bastion", List.of(EntityType.PIGLIN, EntityType.HOGLIN, EntityType.ZOMBIFIED_PIGLIN), nether}};
        for (Object[] c : cases) {
            for (long seed = 0; seed < 4; seed++) {
                ServerLevel level = placed((String) c[0], seed);
                // The spawner sits at O and the loot chest four blocks below it.
                SpawnerBlockEntity spawner = (SpawnerBlockEntity) level.getBlockEntity(O);
                assertTrue(((List<?>) c[1]).contains(spawner.getEntityId()), c[0] + " " + spawner.getEntityId());
                ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(O.below(4));
                Set<Item> items = new java.util.HashSet<>();
                for (int s = 0; s < 27; s++) if (!chest.getItem(s).isEmpty()) items.add(chest.getItem(s).getItem());
                // The chest must hold at least one item, and only items seen in the sample, so an
                // item the sample never produced would fail here.
                assertTrue(items.size() >= 1 && ((Set<?>) c[2]).containsAll(items), c[0] + " " + items);
            }
        }
    }

    @Test
    void clampsKeepShellCoreInnerAndHollowInOrder() {
        ServerLevel big = Host.level();
        // With radii out of order, the row from dx 0 to 17 must read 6 air, 9 sand, 2 stone and
        // air at 17. No dirt appears even though core_radius is 18.
        Host.place(big, Host.inline("{shell_block:{Name:'stone'}, shell_radius:20, core_block:{Name:'dirt'}, core_radius:18,"
                + " inner_block:{Name:'sand'}, inner_radius:30, hollow_radius:5}"), O, 0);
        assertEquals(blocks(AIR, 6, SAND, 9, STONE, 2, AIR, 1), row(big, 17));

        ServerLevel small = Host.level();
        // With a hollow larger than the shell, the row is stone from dx 0 to 2 and air at 3, so no
        // hollow is carved.
        Host.place(small, Host.inline("{shell_block:{Name:'stone'}, shell_radius:1, core_block:{Name:'dirt'}, core_radius:0,"
                + " hollow_radius:10}"), O, 0);
        assertEquals(blocks(STONE, 3, AIR, 1), row(small, 3));

        ServerLevel thin = Host.level();
        // With a core wider than the shell, the row is air to dx 3, dirt at 4 and 5, one stone at
        // 6 and air at 7.
        Host.place(thin, Host.inline("{shell_block:{Name:'stone'}, shell_radius:6, core_block:{Name:'dirt'}, core_radius:9,"
                + " hollow_radius:3}"), O, 0);
        assertEquals(blocks(AIR, 4, DIRT, 2, STONE, 1, AIR, 1), row(thin, 7));

        // With size_variation 0.9 on a shell of 16, every seed keeps stone at dx 2 and air at dx
        // 17.
        for (long seed = 0; seed < 10; seed++) {
            ServerLevel level = Host.level();
            Host.place(level, Host.inline("{shell_block:{Name:'stone'}, shell_radius:16, core_block:{Name:'dirt'},"
                    + " core_radius:0, size_variation:0.9}"), O, seed * SPREAD);
            List<Block> r = row(level, 17);
            assertEquals(AIR, r.get(17));
            assertEquals(STONE, r.get(2));
        }
    }

    @Test
    void configsOutOfRangeOrIncompleteAreRefused() {
        String base = "{shell_block:{Name:'stone'}, core_block:{Name:'dirt'}, core_radius:0, ";
        // Each tail pushes one number out of its allowed range: shell_radius 49, size_variation
        // 0.95, hollow_radius 17 on a shell of 8, and radius_variation 9.
        for (String bad : List.of("shell_radius:49}", "shell_radius:8, size_variation:0.95}",
                "shell_radius:8, hollow_radius:17}", "shell_radius:8, radius_variation:9}")) {
            var e = assertThrows(IllegalStateException.class, () -> Host.inline(base + bad));
            assertTrue(e.getMessage().contains("outside of range"), e.getMessage());
        }
        // Without core_block, the message names that missing key.
        var e = assertThrows(IllegalStateException.class, () -> Host.inline("{shell_block:{Name:'stone'}, shell_radius:8}"));
        assertTrue(e.getMessage().contains("core_block"), e.getMessage());
    }

    @Test
    void crowdedPlacesAreRefused() {
        String cfg = "{shell_block:{Name:'stone'}, shell_radius:5, core_block:{Name:'dirt'}, core_radius:3}";
        ServerLevel level = Host.level();
        // Two blocks inside the shell do not stop placement, and the cobblestone at dx 5 is kept,
        // not overwritten.
        level.setBlock(O.offset(5, 0, 0), COBBLESTONE.defaultBlockState(), 2);
        level.setBlock(O.offset(0, 0, -3), COBBLESTONE.defaultBlockState(), 2);
        assertTrue(Host.place(level, Host.inline(cfg), O, 0));
        assertEquals(COBBLESTONE, at(level, 5, 0, 0));

        level = Host.level();
        level.setBlock(O.offset(5, 0, 0), COBBLESTONE.defaultBlockState(), 2);
        level.setBlock(O.offset(0, 0, -3), COBBLESTONE.defaultBlockState(), 2);
        // A third block inside the shell makes placement refuse, and the level keeps only the
        // three cobblestones.
        level.setBlock(O.offset(0, -5, 0), COBBLESTONE.defaultBlockState(), 2);
        assertFalse(Host.place(level, Host.inline(cfg), O, 0));
        assertEquals(3, level.getBlocks().size());

        level = Host.level();
        // A single block at the centre is enough to refuse placement.
        level.setBlock(O, COBBLESTONE.defaultBlockState(), 2);
        assertFalse(Host.place(level, Host.inline(cfg), O, 0));
    }

    @Test
    void lootFollowsItsWeightsAndNeverOverfillsAChest() {
        Map<Item, Integer> treasure = loot(TreasureLoot::fill);
        // Bones must outnumber diamonds 5 to 9 times, and disc fragment 5 stays under 0.4% of all
        // treasure stacks.
        double bonesPerDiamond = treasure.get(Items.BONE) / (double) treasure.get(Items.DIAMOND);
        assertTrue(bonesPerDiamond > 5 && bonesPerDiamond < 9, "bone/diamond " + bonesPerDiamond);
        int rolls = treasure.values().stream().mapToInt(Integer::intValue).sum();
        assertTrue(treasure.getOrDefault(Items.DISC_FRAGMENT_5, 0) < rolls * 0.004);
        Map<Item, Integer> nether = loot(NetherLoot::fill);
        double nuggetsPerScrap = nether.get(Items.GOLD_NUGGET) / (double) nether.get(Items.NETHERITE_SCRAP);
        assertTrue(nuggetsPerScrap > 10 && nuggetsPerScrap < 17, "nugget/scrap " + nuggetsPerScrap);
        // rolls is the treasure total, so the netherite ingot bound uses the treasure sample size,
        // not the nether one.
        assertTrue(nether.getOrDefault(Items.NETHERITE_INGOT, 0) < rolls * 0.006);

        for (BiConsumer<Container, RandomSource> fill : List.<BiConsumer<Container, RandomSource>>of(TreasureLoot::fill, NetherLoot::fill)) {
            ChestBlockEntity chest = new ChestBlockEntity();
            // All slots but 20 hold books, and each table must put its loot into slot 20 and leave
            // every book in place.
            for (int s = 0; s < 27; s++) if (s != 20) chest.setItem(s, new ItemStack(Items.BOOK, 1));
            fill.accept(chest, RandomSource.create(3));
            assertFalse(chest.getItem(20).isEmpty());
            for (int s = 0; s < 27; s++) if (s != 20) assertEquals(Items.BOOK, chest.getItem(s).getItem());
        }
    }

    @Test
    void coreAirTopAndHalfGrassLeaveTheTopOpen() {
        ServerLevel coral = placed("coral", 1);
        // Coral's top is open: air at dy 1 and 6, prismarine at 7 and 8, and air at 9, while the
        // block below the centre is not air.
        assertEquals(List.of(AIR, AIR, PRISMARINE, PRISMARINE, AIR),
                List.of(at(coral, 0, 1, 0), at(coral, 0, 6, 0), at(coral, 0, 7, 0), at(coral, 0, 8, 0), at(coral, 0, 9, 0)));
        assertNotEquals(AIR, at(coral, 0, -1, 0));

        ServerLevel pasture = placed("pasture", 1);
        // The pasture places nothing above Y 100, the centre's height. Grass lies at the centre
        // and 8 blocks out, dirt 8 below, and air at dx 9.
        assertTrue(pasture.getBlocks().keySet().stream().allMatch(p -> p.getY() <= 100));
        assertEquals(List.of(GRASS_BLOCK, GRASS_BLOCK, GRASS_BLOCK, DIRT, AIR),
                List.of(at(pasture, 0, 0, 0), at(pasture, 8, 0, 0), at(pasture, 0, 0, -8), at(pasture, 0, -8, 0), at(pasture, 9, 0, 0)));
    }
}
