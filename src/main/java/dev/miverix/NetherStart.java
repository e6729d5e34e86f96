/*
 * When a server player arrives in the Nether, checks the five blocks from their feet downward. If
 * all of them are air, it builds a 3x3 netherrack platform under the player so they have something
 * to stand on.
 */
package dev.miverix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = Miverix.MODID)
public final class NetherStart {

@SubscribeEvent
public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
if (!Level.NETHER.equals(event.getTo())) {
return;
}
if (event.getEntity() instanceof ServerPlayer player) {
ServerLevel level = player.level();
BlockPos feet = player.blockPosition();

// dy 0..4 covers the feet block and the four blocks below it. Any non-air block in that range
// means the player already has footing, so nothing is built.
for (int dy = 0; dy <= 4; dy++) {
if (!level.getBlockState(feet.below(dy)).isAir()) {
return;
}
}
BlockState netherrack = Blocks.NETHERRACK.defaultBlockState();
// The platform sits one block below the feet and is centred on the player, covering x-1..x+1 and
// z-1..z+1, nine blocks in all.
BlockPos base = feet.below();
BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
for (int dx = -1; dx <= 1; dx++) {
for (int dz = -1; dz <= 1; dz++) {
level.setBlockAndUpdate(p.set(base.getX() + dx, base.getY(), base.getZ() + dz), netherrack);
}
}
Miverix.LOGGER.info("Nether-Landeplattform fuer {} gesetzt.", player.getName().getString());
}
}

private NetherStart() {}
}
