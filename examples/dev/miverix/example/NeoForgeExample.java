/*
 * Starts Miverix the way a loader and server would and prints what the mod produced. A mod
 * container posts a registration event that fills a feature registry, and a spawn-placement event
 * that is kept for later checks. Two servers are then started on one temporary world directory, a
 * player logs in on both, two players arrive in the Nether, and a strider spawn check is traced
 * over lava. Each shipped configured-feature JSON is then decoded through the codec of the feature
 * its "type" names and placed into its own fresh level. The blocks, entities, fluid ticks and
 * block entities that placement left behind are printed.
 */
package dev.miverix.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import dev.miverix.Miverix;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Plays the NeoForge loader and server for Miverix and prints what the mod made. */
public final class NeoForgeExample {
    public static void main(String[] args) throws Exception {
        // The loader's part.
        ModContainer mod = new ModContainer(Miverix.class);
        Registry<Feature<?>> features = new Registry<>(Registries.FEATURE);
        // The registry is empty until this event is handled, so the lookups by type name further
        // down depend on this post happening first.
        mod.getEventBus().post(new RegisterEvent(features));
        // post returns the event it was given, so the rules the mod registered on it stay
        // reachable through this variable for the check call further down.
        var spawns = mod.getEventBus().post(new RegisterSpawnPlacementsEvent());

        // The server's part.
        Path world = Files.createTempDirectory("miverix-world");
        // Both servers are built on the same directory, so anything the first one writes there is
        // what the second one finds when it starts.
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        ServerLevel overworld = server.overworld();
        out("First start: " + kinds(overworld) + "\n  spawn " + overworld.getRespawnData());
        MinecraftServer again = new MinecraftServer(world);
        // The block count printed for this second start shows whether anything was built again on
        // a world that had already started once.
        again.start();
        out("Second start, same world: " + again.overworld().getBlocks().size() + " blocks built");

        ServerPlayer ada = new ServerPlayer(overworld, UUID.randomUUID(), "Ada");
        // In MiverixTest a first login on a world moves the player to (8, 87, 8), just above the
        // start planet.
        server.login(ada);
        out("Ada after her first login: " + ada.blockPosition());
        // The player is moved before logging in to the second server, so the printed position
        // shows whether that login moved them back again.
        ada.teleportTo(100, 64, 100);
        again.login(ada);
        out("Ada after her second login: " + ada.blockPosition());

        ServerLevel nether = server.nether();
        nether.setBlock(new BlockPos(40, 63, 40), Blocks.NETHERRACK.defaultBlockState(), 2);
        // The Nether is empty under this arrival at y 70, while the second player arrives at y 64
        // straight above the netherrack set at y 63. The block kinds printed afterwards show what
        // each arrival added.
        ada.teleportTo(nether, 0.5, 70, 0.5, Set.of(), 0, 0, true);
        new ServerPlayer(overworld, UUID.randomUUID(), "Bo").teleportTo(nether, 40.5, 64, 40.5, Set.of(), 0, 0, true);
        out("Nether after Ada lands in the air and Bo on his block: " + kinds(nether));
        // Lists whatever the mod wrote into the world directory, sorted by name so the output
        // order is stable.
        try (var files = Files.list(world)) {
            for (Path f : files.sorted().toList()) out("Marker " + f.getFileName() + ": " + Files.readAllLines(f));
        }
        // The lava goes at y 40, so of the two checks below, the one at y 40 is inside lava and
        // the one at y 41 is in the empty cell above it.
        nether.setBlock(new BlockPos(0, 40, 0), Blocks.LAVA.defaultBlockState(), 2);
        // The own rule passed in always returns false, so a true result can only come from a rule
        // the mod registered. Each y gets its own seeded RandomSource.
        for (int y = 40; y < 42; y++) out("Strider, its own rule failing, may spawn at y" + y + ": " + spawns.check(EntityType.STRIDER,
                (t, l, r, p, x) -> false, nether, EntitySpawnReason.NATURAL, new BlockPos(0, y, 0), RandomSource.create(y)));

        BlockPos origin = new BlockPos(0, 120, 0);
        // The classpath folder of configured features is turned into a file path and listed,
        // sorted by file name so the output order is stable.
        try (var files = Files.list(Path.of(NeoForgeExample.class.getResource("/data/miverix/worldgen/configured_feature").toURI()))) {
            for (Path f : files.sorted().toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                // Each file gets a new level, so the counts, entities and block entities printed
                // for one feature never include another feature's output.
                ServerLevel level = new ServerLevel(server, Level.OVERWORLD, -64, 384);
                // The seed is the file name's String hashCode, which Java fixes by the characters
                // alone, so each file places the same way on every run.
                out(f.getFileName() + " placed " + place(features.getValue(json.get("type").getAsString()), json.get("config"),
                        level, origin, f.getFileName().hashCode()) + ": " + kinds(level));
                if (!level.getAllEntities().isEmpty()) out("  entities " + level.getAllEntities());
                if (!level.getFluidTicks().isEmpty()) out("  fluid ticks at " + level.getFluidTicks().keySet());
                for (BlockPos p : level.getBlocks().keySet()) {
                    if (level.getBlockEntity(p) instanceof SpawnerBlockEntity s) out("  spawner at " + p + ": " + s.getEntityId());
                    if (level.getBlockEntity(p) instanceof BeehiveBlockEntity b) out("  nest at " + p + ": " + b.getOccupantCount() + " bees");
                    // Reads chest slots 0 to 26 and keeps only the stacks that are not empty.
                    if (level.getBlockEntity(p) instanceof ChestBlockEntity c) out("  chest at " + p + ": "
                            + IntStream.range(0, 27).mapToObj(c::getItem).filter(i -> !i.isEmpty()).toList());
                }
            }
        }
    }

    /**
     * The type parameter ties the decoded config to the feature whose codec produced it, so place
     * accepts it without a cast. getOrThrow throws when the JSON does not fit the codec.
     */
    static <C extends FeatureConfiguration> boolean place(Feature<C> feature, JsonElement config, ServerLevel level, BlockPos origin, long seed) {
        C decoded = feature.codec().parse(JsonOps.INSTANCE, config).getOrThrow();
        return feature.place(new FeaturePlaceContext<>(level, RandomSource.create(seed), origin, decoded));
    }

    /**
     * Groups every stored block state by its block's name and counts each group. The TreeMap sorts
     * by name, so two grass and one dirt print as {dirt=1, grass=2} regardless of storage order.
     */
    static String kinds(ServerLevel level) {
        return new TreeMap<>(level.getBlocks().values().stream().collect(Collectors.groupingBy(s -> s.getBlock().toString(), Collectors.counting()))).toString();
    }

    static void out(Object line) {
        System.out.println(line);
    }
}
