/*
 * Sets up the mod once per JVM for the NeoForge tests, the first time any member is used. The
 * static block builds the mod container, fills FEATURES through the registration event and posts
 * SPAWNS, so tests can call check on the very event the mod registered its rules on. The helpers
 * create servers and levels, decode configured features through the codec registered under their
 * type name, place the planetoid feature with a seeded random, and count or read blocks.
 */
package dev.miverix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import dev.miverix.worldgen.ModFeatures;
import dev.miverix.worldgen.PlanetoidConfig;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Plays the loader once for all tests: builds the mod, runs registration and the spawn-placement event. */
public final class Host {
    public static final Registry<Feature<?>> FEATURES = new Registry<>(Registries.FEATURE);
    public static final RegisterSpawnPlacementsEvent SPAWNS = new RegisterSpawnPlacementsEvent();

    static {
        // A static initializer cannot throw a checked exception, so the reflection failure is
        // rethrown unchecked. Java then wraps it in ExceptionInInitializerError, and this class
        // cannot be used for the rest of the run.
        try {
            ModContainer mod = new ModContainer(Miverix.class);
            mod.getEventBus().post(new RegisterEvent(FEATURES));
            // The SPAWNS instance itself is posted, not a copy, so the rules the mod adds during
            // handling are the ones check uses later.
            mod.getEventBus().post(SPAWNS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MinecraftServer server(Path world) {
        return new MinecraftServer(world);
    }

    public static ServerLevel level() {
        // Each call builds a new, unstarted server on the "target" directory, so every test gets
        // its own overworld with no start planet in it.
        return server(Path.of("target")).overworld();
    }

    /** A shipped configured feature, decoded by the codec of the feature its type names. */
    public static PlanetoidConfig config(String name) {
        // If the named resource does not exist, the stream is null, and constructing the
        // InputStreamReader throws NullPointerException.
        var in = Host.class.getResourceAsStream("/data/miverix/worldgen/configured_feature/" + name + ".json");
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        return decode(json.get("type").getAsString(), json.get("config"));
    }

    /** A planetoid config written in the test (gson reads it leniently: bare keys, single quotes). */
    public static PlanetoidConfig inline(String json) {
        return decode("miverix:planetoid", JsonParser.parseString(json));
    }

    private static PlanetoidConfig decode(String type, JsonElement config) {
        // The cast throws ClassCastException when the type names a feature whose config is not a
        // PlanetoidConfig. getOrThrow throws when the JSON fails to decode.
        return (PlanetoidConfig) FEATURES.getValue(type).codec().parse(JsonOps.INSTANCE, config).getOrThrow();
    }

    public static boolean place(ServerLevel level, PlanetoidConfig config, BlockPos origin, long seed) {
        // The planetoid feature is always used, whatever type the config was decoded under.
        return ModFeatures.PLANETOID.get().place(new FeaturePlaceContext<>(level, RandomSource.create(seed), origin, config));
    }

    public static Map<Block, Long> count(ServerLevel level) {
        // Blocks are grouped with a TreeMap ordered by Block.toString, so the map prints the same
        // way every time and lookups by Block work without relying on any hash order.
        return level.getBlocks().values().stream().collect(Collectors.groupingBy(BlockState::getBlock,
                () -> new TreeMap<>(java.util.Comparator.comparing(Block::toString)), Collectors.counting()));
    }

    public static Block block(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }
}
