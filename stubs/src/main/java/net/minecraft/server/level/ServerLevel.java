// Stand-in for Minecraft's ServerLevel: one dimension whose blocks, block entities, entities and fluid ticks are
// stored; it also serves as the world-gen level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.LevelData;

/**
 * Unlike the game's level, setBlock here ignores its flags, so no neighbour or client updates
 * follow a change. scheduleTick ignores its delay and keeps only the latest fluid for each
 * position. Heights from minY up to, but not including, minY plus height are accepted; for the
 * overworld that is -64 to 319.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Fluid> fluidTicks = new HashMap<>();
    private LevelData.RespawnData respawnData;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        this.server = server;
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = minY + height;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** False, as in the game, outside the build height or when the block is already in that state. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (pos.getY() < minY || pos.getY() >= maxY || old.equals(state)) return false;
        BlockPos at = pos.immutable();
        if (state.isAir()) blocks.remove(at); else blocks.put(at, state);
        if (!state.is(old.getBlock())) {
            blockEntities.remove(at);
            BlockEntity entity = state.getBlock().newBlockEntity();
            if (entity != null) blockEntities.put(at, entity);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        fluidTicks.put(pos.immutable(), fluid);
    }

    // Normal difficulty on the first day in a new chunk: 2 x 0.75, as the game reckons it.
    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(1.5F);
    }

    public void setRespawnData(LevelData.RespawnData data) {
        respawnData = data;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    /** Every non-air block by position. */
    public Map<BlockPos, BlockState> getBlocks() {
        return Collections.unmodifiableMap(blocks);
    }

    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    /** The fluid each scheduled fluid tick is for, by position. */
    public Map<BlockPos, Fluid> getFluidTicks() {
        return Collections.unmodifiableMap(fluidTicks);
    }
}
