// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class BlockState {
    private static final MapCodec<String> NAME = Codec.STRING.fieldOf("Name");
    /** Reads {"Name": "minecraft:stone"} as the block's default state. */
    public static final Codec<BlockState> CODEC = j -> {
        if (!j.isJsonObject()) throw new IllegalArgumentException("Not a map: " + j);
        String name = NAME.read(j.getAsJsonObject());
        Block block = Blocks.byName(name);
        if (block == null) throw new IllegalArgumentException("Unknown block: " + name);
        return block.defaultBlockState();
    };

    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /**
     * Accepts any property, unlike the game, which throws for one the block lacks.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public FluidState getFluidState() {
        if (block == Blocks.WATER || Boolean.TRUE.equals(values.get(BlockStateProperties.WATERLOGGED))) {
            return Fluids.WATER.defaultFluidState();
        }
        return (block == Blocks.LAVA ? Fluids.LAVA : Fluids.EMPTY).defaultFluidState();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + "" + values;
    }
}
