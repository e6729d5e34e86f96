/*
 * Holds the mod's deferred feature register, which the main mod class attaches to the event bus.
 * It registers the feature named planetoid, which is constructed through PlanetoidFeature's
 * constructor.
 */
package dev.miverix.worldgen;

import dev.miverix.Miverix;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModFeatures {

public static final DeferredRegister<Feature<?>> FEATURES =
DeferredRegister.create(Registries.FEATURE, Miverix.MODID);

public static final DeferredHolder<Feature<?>, PlanetoidFeature> PLANETOID =
FEATURES.register("planetoid", PlanetoidFeature::new);

private ModFeatures() {}
}
