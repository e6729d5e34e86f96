/*
 * Adds a strider spawn-placement rule that passes wherever the spawn position holds lava. It is
 * OR-combined with the existing rule, so passing either check allows the spawn.
 */
package dev.miverix;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

//spawn icin nether lavalari unutma
public final class NetherLife {

public static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
event.register(
EntityType.STRIDER,
(type, level, reason, pos, random) -> level.getFluidState(pos).is(FluidTags.LAVA),
RegisterSpawnPlacementsEvent.Operation.OR);
}

private NetherLife() {}
}
