/*
 * Runs jobs P1 to P8 against a test Host that stands up a server with the plugin, an overworld and
 * an End, optionally after a callback has set config keys. Each test builds its own Host or
 * Server, so nothing carries between tests. The checks follow what the plugin touches: config
 * reaching the generator, generated chunks and stations, End vault populators, heightmaps and
 * spawn, joins and respawns, ender eye throws and the guide command. P4 also covers the order in
 * which the End worlds already exist before the plugin is enabled.
 */
package dev.miverix.paper;

import static dev.miverix.core.ProgressionLayout.Kind.*;
import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;
import static org.junit.jupiter.api.Assertions.*;

import dev.miverix.core.ProgressionLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginLoadOrder;
import org.junit.jupiter.api.Test;

/** Jobs P1 to P8, through the plugin as the server loads, enables and asks it. */
class PaperJobsTest {
    @Test
    void p1ConfigurationReachesTheGenerator() throws IOException {
        Host host = new Host(c -> {
            c.set("max-radius", 16);
            c.set("progression.enabled", false);
        }, true);
        // With max-radius 16 the spawn Y is expected at 64 + 16 + 1 = 81.
        assertEquals(64 + 16 + 1, host.world.getSpawnLocation().getY());
        assertFalse(host.generator().hasProgression());
        // With progression off, palette(5) is expected to be the sand-over-sandstone palette.
        assertEquals(new Palette(Material.SAND, Material.SANDSTONE, 1, null, Material.SANDSTONE), host.generator().palette(5));

        // A generator id naming a preset the plugin does not have is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> host.server.createWorld("minecraft:caves", World.Environment.NORMAL, 1, "Miverix:caves"));
        // A planet whose core names an unknown block makes the whole Host build fail, and the
        // message names the planet, lump, not the bad value.
        assertEquals("Invalid planet preset: lump", assertThrows(IllegalArgumentException.class, () -> new Host(
                c -> c.set("planets", List.of(Map.of("name", "lump", "crust", "stone", "core", "nope"))), false)).getMessage());
    }

    @Test
    void p2ChunksHoldTheTreePlanetPalettePlanetsAndTheBase() throws IOException {
        World w = new Host().world;
        // Chunks -2 to 1 on each axis cover blocks -32 to 31, exactly the square the scan below
        // reads.
        for (int x = -2; x < 2; x++) for (int z = -2; z < 2; z++) w.loadChunk(x, z);
        // The spawn tree has leaves at Y 84, at distance 2 from a log, above a log at Y 82.
        assertEquals("minecraft:oak_leaves[distance=2,persistent=false]", w.getBlockData(0, 84, 0).getAsString());
        assertEquals(Material.OAK_LOG, w.getType(0, 82, 0));
        Set<Material> seen = EnumSet.noneOf(Material.class);
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                // Y -64 to 319 is the full overworld build height.
                for (int y = -64; y < 320; y++) {
                    Material m = w.getType(x, y, z);
                    seen.add(m);
                    // grass tops every dirt column; sandstone carries every sand column
                    if (m == Material.DIRT) assertNotEquals(Material.AIR, w.getType(x, y + 1, z));
                    if (m == Material.SAND) assertNotEquals(Material.AIR, w.getType(x, y - 1, z));
                }
            }
        }
        assertTrue(seen.containsAll(List.of(Material.COAL_ORE, Material.GRASS_BLOCK, Material.SAND)), seen::toString);

        // Each liquid base with height 0 is read in column 80,80, inside chunk 5,5 (blocks 80 to
        // 95): air at -4, bedrock at -3, the liquid from -2 up to 0 and air at 1.
        for (Material liquid : List.of(Material.WATER, Material.LAVA)) {
            World base = new Host(c -> {
                c.set("base.mode", liquid.name().toLowerCase());
                c.set("base.height", 0);
            }, true).world;
            base.loadChunk(5, 5);
            assertEquals(List.of(Material.AIR, Material.BEDROCK, liquid, liquid, Material.AIR),
                    List.of(base.getType(80, -4, 80), base.getType(80, -3, 80), base.getType(80, -2, 80),
                            base.getType(80, 0, 80), base.getType(80, 1, 80)));
        }
    }

    @Test
    void p3StationsStandInTheirChunks() throws IOException {
        Host host = new Host();
        World w = host.world;
        ProgressionLayout layout = host.generator().progression(w);
        Map<ProgressionLayout.Kind, Material> floors = Map.of(FARM, Material.WATER, QUARRY, Material.COAL_ORE,
                IRON, Material.IRON_ORE, WATER, Material.WATER, LAVA, Material.LAVA, PASTURE, Material.GRASS_BLOCK,
                BREWING, Material.NETHER_BRICKS, TEMPLATE, Material.NETHER_BRICKS, PORTAL, Material.END_STONE_BRICKS);
        // Each site's chunk is loaded on its own. x >> 4 floors toward negative infinity, so x -1
        // lands in chunk -1, not 0.
        for (var site : layout.sites()) {
            w.loadChunk(site.x() >> 4, site.z() >> 4);
            assertEquals(floors.get(site.kind()), w.getType(site.x(), site.floorY(), site.z()), site.kind().name());
        }
        // Across the loaded station chunks the world must hold exactly two each of cow, sheep,
        // chicken and pig and nothing else, which also makes the Animals cast on the next line
        // hold for every entity.
        assertEquals(Map.of(EntityType.COW, 2L, EntityType.SHEEP, 2L, EntityType.CHICKEN, 2L, EntityType.PIG, 2L),
                w.getEntities().stream().collect(groupingBy(Entity::getType, counting())));
        assertTrue(w.getEntities().stream().noneMatch(e -> ((Animals) e).getRemoveWhenFarAway()));
        var brewing = layout.site(BREWING);
        var template = layout.site(TEMPLATE);
        assertEquals(EntityType.BLAZE, spawner(w, brewing).getSpawnedType());
        assertEquals(EntityType.WITHER_SKELETON, spawner(w, template).getSpawnedType());
        assertEquals(Material.NETHER_WART, chest(w, brewing).getItem(1).getType());
        assertEquals(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE, chest(w, template).getItem(0).getType());
    }

    /**
     * Station spawners sit two blocks above the centre floor.
     */
    private static CreatureSpawner spawner(World w, ProgressionLayout.Site site) {
        return (CreatureSpawner) w.getBlockState(site.x(), site.floorY() + 2, site.z());
    }

    /**
     * Station chests sit at offset +4, +1, +3 from the centre floor, and the snapshot inventory
     * holds their generated items.
     */
    private static org.bukkit.inventory.Inventory chest(World w, ProgressionLayout.Site site) {
        return ((Chest) w.getBlockState(site.x() + 4, site.floorY() + 1, site.z() + 3)).getSnapshotInventory();
    }

    @Test
    void p4EndVaultsAreBuiltInTheKeyedEnd() throws IOException {
        Host host = new Host();
        // Firing WorldInitEvent for the End must add exactly one populator to it.
        host.server.getPluginManager().callEvent(new WorldInitEvent(host.end));
        assertEquals(1, host.end.getPopulators().size());
        // Chunk 64,64 spans blocks 1024 to 1039 and holds both the first vault from endVaults(64,
        // 64, 0, 256) and the purpur block at 1024, 128, 1024.
        host.end.loadChunk(64, 64);
        var vault = ProgressionLayout.endVaults(64, 64, 0, 256).getFirst();
        assertEquals(Material.PURPUR_BLOCK, host.end.getType(1024, 128, 1024));
        assertEquals(EntityType.SHULKER, spawner(host.end, vault).getSpawnedType());
        assertEquals(Material.ELYTRA, chest(host.end, vault).getItem(0).getType());

        // as after a reload: the Ends are loaded before the plugin is enabled
        Server server = new Server();
        World end = server.createWorld("minecraft:the_end", World.Environment.THE_END, 1, null);
        World other = server.createWorld("minecraft:outer", World.Environment.THE_END, 1, null);
        server.getPluginManager().loadPlugin(Files.createTempDirectory("plugins"));
        server.loadPlugins();
        server.enablePlugins(PluginLoadOrder.STARTUP);
        // The End created as minecraft:the_end gets the populator during enable, while the second
        // End-type world, minecraft:outer, gets none.
        assertEquals(List.of(1, 0), List.of(end.getPopulators().size(), other.getPopulators().size()));
    }

    @Test
    void p5HeightsSpawnAndBiome() throws IOException {
        Host host = new Host();
        World w = host.world;
        MiverixGenerator g = host.generator();
        var farm = g.progression(w).site(FARM);
        for (HeightMap map : HeightMap.values()) {
            // the spawn column is leaves over logs; the farm's centre is water over dirt
            boolean noLeaves = map == HeightMap.MOTION_BLOCKING_NO_LEAVES;
            boolean floor = map == HeightMap.OCEAN_FLOOR || map == HeightMap.OCEAN_FLOOR_WG;
            // At 0,0 the height is 84, or 82 when leaves are ignored. At the farm centre it is 84,
            // or 83 on the two ocean-floor maps, which skip fluids.
            assertEquals(List.of(noLeaves ? 82 : 84, floor ? 83 : 84), List.of(g.getBaseHeight(w, null, 0, 0, map),
                    g.getBaseHeight(w, null, farm.x(), farm.z(), map)), map.name());
        }
        // Spawn is the centre of the block one above the top leaf at 84, and the lookups after the
        // chunk load confirm leaves at 84 and air at 85.
        assertEquals(new Location(w, 0.5, 85, 0.5), g.getFixedSpawnLocation(w, new Random()));
        w.loadChunk(0, 0);
        assertEquals(List.of(Material.OAK_LEAVES, Material.AIR), List.of(w.getType(0, 84, 0), w.getType(0, 85, 0)));
        // Only column 0,0 passes canSpawn, and neighbours one block away in x or z fail.
        assertEquals(List.of(true, false, false), List.of(g.canSpawn(w, 0, 0), g.canSpawn(w, 1, 0), g.canSpawn(w, 0, -1)));
        // The biome provider answers plains anywhere and lists plains as its only biome.
        assertEquals(Biome.PLAINS, g.getDefaultBiomeProvider(w).getBiome(w, 500, 10, -500));
        assertEquals(List.of(Biome.PLAINS), g.getDefaultBiomeProvider(w).getBiomes(w));
    }

    @Test
    void p6NewPlayersAndBedlessRespawnsLandOnTheSpawn() throws IOException {
        Host host = new Host();
        Location spawn = host.world.getSpawnLocation();
        Location bed = new Location(host.world, 40, 90, 40);
        // Alex joins with no bed and lands on the world spawn, while Sam joins with a bed location
        // and lands there instead.
        Player alex = host.server.join("Alex", null);
        assertEquals(spawn, alex.getLocation());
        assertEquals(bed, host.server.join("Sam", bed).getLocation());
        // Respawn goes to the bed when one is given and back to the world spawn when it is null.
        host.server.respawn(alex, bed);
        assertEquals(bed, alex.getLocation());
        host.server.respawn(alex, null);
        assertEquals(spawn, alex.getLocation());
    }

    @Test
    void p7EyeOfEnderFliesToThePortalPlanet() throws IOException {
        Host host = new Host();
        var portal = host.generator().progression(host.world).site(PORTAL);
        Player alex = host.server.join("Alex", null);
        // Two eyes are given so that the count after the throws shows how many were spent.
        alex.getInventory().setItem(EquipmentSlot.HAND, new ItemStack(Material.ENDER_EYE, 2));
        // The click's item use is denied, yet an EnderSignal is spawned aiming one block above the
        // centre of the portal station's floor.
        assertEquals(Event.Result.DENY, alex.interact(Action.RIGHT_CLICK_AIR).useItemInHand());
        assertEquals(new Location(host.world, portal.x() + .5, portal.floorY() + 1, portal.z() + .5),
                ((EnderSignal) host.world.getEntities().getFirst()).getTargetLocation());
        // After the throw a cooldown is set, and after a second click during it one of the two
        // eyes remains.
        assertTrue(alex.hasCooldown(Material.ENDER_EYE));
        alex.interact(Action.RIGHT_CLICK_AIR);
        assertEquals(1, alex.getInventory().getItem(EquipmentSlot.HAND).getAmount());

        Player sam = host.server.join("Sam", null);
        // In creative mode the throw still spawns a second signal but leaves Sam's single eye in
        // hand.
        sam.setGameMode(GameMode.CREATIVE);
        sam.getInventory().setItem(EquipmentSlot.HAND, new ItemStack(Material.ENDER_EYE, 1));
        sam.interact(Action.RIGHT_CLICK_AIR);
        assertEquals(2, host.world.getEntities().size());
        assertEquals(1, sam.getInventory().getItem(EquipmentSlot.HAND).getAmount());
    }

    @Test
    void p8GuideCommand() throws IOException {
        Host host = new Host();
        List<String> console = host.console("miverix guide");
        // The console guide prints 11 lines.
        assertEquals(11, console.size());
        Player alex = host.server.join("Alex", null);
        host.server.dispatchCommand(alex, "miverix guide");
        // A player in the overworld gets the same lines minus those starting with PORTAL.
        assertEquals(console.stream().filter(m -> !m.startsWith("PORTAL")).toList(), alex.getMessages());
        // In the End at x -5, z 3000 the guide names a single vault instead, and help points back
        // to the guide command.
        alex.teleport(new Location(host.end, -5, 60, 3000));
        alex.getMessages().clear();
        host.server.dispatchCommand(alex, "miverix guide");
        host.server.dispatchCommand(alex, "miverix help");
        assertEquals(List.of("Outer-End vault: -1024, 128, 3072. Watch for shulkers; the vault holds an elytra.",
                "Use /miverix guide"), alex.getMessages());
        // A Host built with false has no Miverix world, and one with progression off gets its own
        // message.
        assertEquals(List.of("No Miverix world is loaded."), new Host(c -> {}, false).console("miverix guide"));
        assertEquals(List.of("Progression planets are not enabled in this world."),
                new Host(c -> c.set("progression.enabled", false), true).console("miverix guide"));
    }
}
