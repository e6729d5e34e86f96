/*
 * Mod entry point: the constructor attaches the feature register to the mod event bus and
 * subscribes the OceanLife and NetherLife spawn-placement handlers, then logs that loading
 * finished.
 */
package dev.miverix;

import com.mojang.logging.LogUtils;

import dev.miverix.worldgen.ModFeatures;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod("miverix")
public class Miverix {
public static final String MODID = "miverix";
public static final Logger LOGGER = LogUtils.getLogger();

public Miverix(IEventBus modEventBus, ModContainer modContainer) {
ModFeatures.FEATURES.register(modEventBus);
modEventBus.addListener(OceanLife::onRegisterSpawnPlacements);
modEventBus.addListener(NetherLife::onRegisterSpawnPlacements);

LOGGER.info("Miverix Worldgen geladen.");
}
}
