// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    String id;
    private final Supplier<BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block() {
        this(null);
    }

    /** A block that carries a block entity, made by the given factory when the block is placed. */
    public Block(Supplier<BlockEntity> blockEntity) {
        this.blockEntity = blockEntity;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockEntity newBlockEntity() {
        return blockEntity == null ? null : blockEntity.get();
    }

    @Override
    public String toString() {
        return id;
    }
}
