/*
 * Cancels SurfaceSystem's erodedBadlandsExtension at its head on every call, so that
 * surface-building step does nothing during world generation.
 */
package dev.miverix.mixin;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.BlockColumn;
import net.minecraft.world.level.levelgen.SurfaceSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SurfaceSystem.class)
public class SurfaceSystemMixin {

@Inject(method = "erodedBadlandsExtension", at = @At("HEAD"), cancellable = true)
private void miverix$skipErodedBadlandsPillars(BlockColumn column, int blockX, int blockZ,
int height, LevelHeightAccessor protoChunk, CallbackInfo ci) {
ci.cancel();
}
}
