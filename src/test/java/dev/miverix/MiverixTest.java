/*
 * Tests the NeoForge side through Host: feature registration, the extra spawn rules for striders
 * in lava and ocean creatures in water, the platform under a Nether arrival, and the start planet
 * with its respawn point. It also covers first-login placement and the players file. Every test
 * that uses the world field gets its own new temporary directory, so state written there never
 * crosses from one test to another.
 */
package dev.miverix;

import static org.junit.jupiter.api.Assertions.*;

import dev.miverix.worldgen.PlanetoidFeature;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiverixTest {
    @TempDir
    Path world;

    @Test
    void modStartRegistersThePlanetoidFeature() {
        assertInstanceOf(PlanetoidFeature.class, Host.FEATURES.getValue("miverix:planetoid"));
    }

    /**
     * ownRule plays the entity's own placement result. The mod's registered rules then decide
     * whether it is combined with or overridden, and the fixed seed keeps the check repeatable.
     */
    private static boolean spawns(EntityType<Mob> type, boolean ownRule, ServerLevel level, BlockPos pos) {
        return Host.SPAWNS.check(type, (t, l, r, p, x) -> ownRule, level, EntitySpawnReason.NATURAL, pos, RandomSource.create(0));
    }

    @Test
    void stridersMayAlsoSpawnInLava() {
        ServerLevel level = Host.level();
        BlockPos lava = new BlockPos(0, 40, 0);
        level.setBlock(lava, Blocks.LAVA.defaultBlockState(), 2);
        // The lava cell passes even though the own rule fails, while the air above it fails. With
        // the own rule passing, the air cell passes too, so the mod's rule is added to the own
        // rule rather than replacing it.
        assertTrue(spawns(EntityType.STRIDER, false, level, lava));
        assertFalse(spawns(EntityType.STRIDER, false, level, lava.above()));
        assertTrue(spawns(EntityType.STRIDER, true, level, lava.above()));
    }

    @Test
    void oceanCreaturesMayAlsoSpawnInWater() {
        ServerLevel level = Host.level();
        BlockPos water = new BlockPos(0, 200, 0);
        level.setBlock(water, Blocks.WATER.defaultBlockState(), 2);
        // Lava is put above the water so the failing check sits in a fluid that is not water, not
        // just in air.
        level.setBlock(water.above(), Blocks.LAVA.defaultBlockState(), 2);
        for (EntityType<Mob> type : List.of(EntityType.COD, EntityType.SALMON, EntityType.TROPICAL_FISH,
                EntityType.PUFFERFISH, EntityType.SQUID, EntityType.DOLPHIN)) {
            assertTrue(spawns(type, false, level, water), type.toString());
            assertFalse(spawns(type, false, level, water.above()), type.toString());
        }
    }

    @Test
    void netherArrivalInTheAirGetsAPlatform() {
        MinecraftServer server = Host.server(world);
        ServerPlayer falling = new ServerPlayer(server.overworld(), UUID.randomUUID(), "Ada");
        // The arrival x 10.5, z -3.5 lies in block column (10, -4), and y 70 is over nothing. The
        // expected platform is the 3 by 3 square one block below, and the count of 9 shows nothing
        // else was built.
        falling.teleportTo(server.nether(), 10.5, 70, -3.5, Set.of(), 0, 0, true);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) assertEquals(Blocks.NETHERRACK, Host.block(server.nether(), 10 + dx, 69, -4 + dz));
        }
        assertEquals(9, server.nether().getBlocks().size());

        // A block four below the arrival height is enough to skip the platform, so the count only
        // rises by that one block, to 10. An overworld arrival at y 200 builds nothing.
        server.nether().setBlock(new BlockPos(40, 66, 40), Blocks.NETHERRACK.defaultBlockState(), 2);
        new ServerPlayer(server.overworld(), UUID.randomUUID(), "Bo").teleportTo(server.nether(), 40.5, 70, 40.5, Set.of(), 0, 0, true);
        falling.teleportTo(server.overworld(), 0.5, 200, 0.5, Set.of(), 0, 0, true);
        assertEquals(10, server.nether().getBlocks().size());
        assertTrue(server.overworld().getBlocks().isEmpty());
    }

    @Test
    void startPlanetIsBuiltOnceWithTheSpawnAboveIt() {
        MinecraftServer server = Host.server(world);
        server.start();
        ServerLevel level = server.overworld();
        // Counts are exact for the fixed start planet: 812 dirt, 113 grass, a four-log oak trunk
        // with leaves above and three bamboo. The respawn point (8, 87, 8) is the block above the
        // grass at y 86.
        var blocks = Host.count(level);
        assertEquals(812, blocks.get(Blocks.DIRT));
        assertEquals(113, blocks.get(Blocks.GRASS_BLOCK));
        assertEquals(4, blocks.get(Blocks.OAK_LOG));
        assertEquals(3, blocks.get(Blocks.BAMBOO));
        assertEquals(Blocks.GRASS_BLOCK, Host.block(level, 8, 86, 8));
        for (int y = 86; y < 90; y++) assertEquals(Blocks.OAK_LOG, Host.block(level, 10, y, 10));
        assertEquals(Blocks.OAK_LEAVES, Host.block(level, 10, 91, 10));
        assertEquals(Blocks.BAMBOO, Host.block(level, 6, 88, 6));
        assertEquals(LevelData.RespawnData.of(Level.OVERWORLD, new BlockPos(8, 87, 8), 0, 0), level.getRespawnData());

        // A new server object on the same directory builds nothing and sets no respawn data, so
        // whatever prevents a second build is stored in the directory itself.
        MinecraftServer restarted = Host.server(world);
        restarted.start();
        assertTrue(restarted.overworld().getBlocks().isEmpty());
        assertNull(restarted.overworld().getRespawnData());
    }

    @Test
    void firstLoginPutsEachPlayerOnTheStartPlanetOnce() throws IOException {
        MinecraftServer server = Host.server(world);
        ServerPlayer newcomer = new ServerPlayer(server.overworld(), UUID.randomUUID(), "Ada");
        server.login(newcomer);
        assertEquals(new BlockPos(8, 87, 8), newcomer.blockPosition());
        newcomer.teleportTo(100, 70, 100);
        // The second login is on a new server over the same directory, and the moved position is
        // kept, so the record of earlier placement lives on disk.
        Host.server(world).login(newcomer);
        assertEquals(new BlockPos(100, 70, 100), newcomer.blockPosition());

        // A first-timer who logs in from the Nether is expected to be moved to the overworld start
        // point as well.
        ServerPlayer traveller = new ServerPlayer(server.nether(), UUID.randomUUID(), "Cy");
        server.login(traveller);
        assertEquals(List.of(Level.OVERWORLD, new BlockPos(8, 87, 8)), List.of(traveller.level().dimension(), traveller.blockPosition()));

        ServerPlayer veteran = new ServerPlayer(server.overworld(), UUID.randomUUID(), "Bo");
        // Setting this persistent flag counts as already placed, so the login leaves the player
        // where they stood.
        veteran.getPersistentData().putBoolean("miverix_start_placed", true);
        veteran.teleportTo(1, 70, 1);
        server.login(veteran);
        assertEquals(new BlockPos(1, 70, 1), veteran.blockPosition());
        // The file holds each UUID once, in first-login order. That includes the player skipped
        // because of the flag, and the newcomer who logged in twice appears only once.
        assertEquals(List.of(newcomer.getUUID().toString(), traveller.getUUID().toString(), veteran.getUUID().toString()),
                Files.readAllLines(world.resolve("miverix_players.txt")));
    }
}
