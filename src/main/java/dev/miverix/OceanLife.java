package dev.miverix;

import java.util.List;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public final class OceanLife {

public static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
// Planet water sits far from sea level, so water at the position is an extra way to pass the
// ocean creatures' own placement check.
for (var type : List.of(EntityType.COD, EntityType.SALMON, EntityType.TROPICAL_FISH,
EntityType.PUFFERFISH, EntityType.SQUID, EntityType.DOLPHIN)) {
// The rule is registered with OR, so positions the type's own rule admits still pass. Water only
// adds positions, so spawns in other fluids are not admitted.
event.register(
type,
(t, level, reason, pos, random) -> level.getFluidState(pos).is(FluidTags.WATER),
RegisterSpawnPlacementsEvent.Operation.OR);
}
}

private OceanLife() {}
}
