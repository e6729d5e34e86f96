/*
 * Configuration record for the planetoid feature, decoded from worldgen data through CODEC. Each
 * component maps to a snake_case key. Optional keys fall back to 0, false, an empty list or an
 * empty Optional, and numeric keys are range-checked during decoding.
 */
package dev.miverix.worldgen;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record PlanetoidConfig(BlockState shellBlock, int shellRadius, BlockState coreBlock, int coreRadius,
Optional<BlockState> innerBlock, int innerRadius, Optional<BlockState> surfaceBlock, int radiusVariation,
boolean coreAirTop, double sizeVariation, List<String> underside, int hollowRadius, boolean dungeon,
Optional<String> special, Optional<String> dungeonType, List<BlockState> coreVariants) implements FeatureConfiguration {

/**
 * Accepts underside either as one string or as a list of strings and always yields a list, so "x"
 * decodes to [x].
 */
private static final Codec<List<String>> UNDERSIDE_CODEC =
Codec.either(Codec.STRING, Codec.STRING.listOf()).xmap(
either -> either.map(List::of, list -> list),
list -> list.size() == 1 ? Either.left(list.get(0))
: Either.right(list));

/**
 * Allowed ranges are shell radius 1..48, core and inner radius 0..48, radius variation 0..8,
 * hollow radius 0..16 and size variation 0.0..0.9. A value outside its range makes decoding fail
 * instead of being clamped.
 */
public static final Codec<PlanetoidConfig> CODEC = RecordCodecBuilder.create(inst -> inst.group(
BlockState.CODEC.fieldOf("shell_block").forGetter(PlanetoidConfig::shellBlock),
Codec.intRange(1, 48).fieldOf("shell_radius").forGetter(PlanetoidConfig::shellRadius),
BlockState.CODEC.fieldOf("core_block").forGetter(PlanetoidConfig::coreBlock),
Codec.intRange(0, 48).fieldOf("core_radius").forGetter(PlanetoidConfig::coreRadius),
BlockState.CODEC.optionalFieldOf("inner_block").forGetter(PlanetoidConfig::innerBlock),
Codec.intRange(0, 48).optionalFieldOf("inner_radius", 0).forGetter(PlanetoidConfig::innerRadius),
BlockState.CODEC.optionalFieldOf("surface_block").forGetter(PlanetoidConfig::surfaceBlock),
Codec.intRange(0, 8).optionalFieldOf("radius_variation", 0).forGetter(PlanetoidConfig::radiusVariation),
Codec.BOOL.optionalFieldOf("core_air_top", false).forGetter(PlanetoidConfig::coreAirTop),
Codec.doubleRange(0.0, 0.9).optionalFieldOf("size_variation", 0.0).forGetter(PlanetoidConfig::sizeVariation),
UNDERSIDE_CODEC.optionalFieldOf("underside", List.<String>of()).forGetter(PlanetoidConfig::underside),
Codec.intRange(0, 16).optionalFieldOf("hollow_radius", 0).forGetter(PlanetoidConfig::hollowRadius),
Codec.BOOL.optionalFieldOf("dungeon", false).forGetter(PlanetoidConfig::dungeon),
Codec.STRING.optionalFieldOf("special").forGetter(PlanetoidConfig::special),
Codec.STRING.optionalFieldOf("dungeon_type").forGetter(PlanetoidConfig::dungeonType),
BlockState.CODEC.listOf().optionalFieldOf("core_variants", List.<BlockState>of()).forGetter(PlanetoidConfig::coreVariants)
).apply(inst, PlanetoidConfig::new));
}
