// Stand-in for Minecraft's MultifaceBlock (its face properties).
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike the game's class, this one is not a Block; only the face lookup exists.
 */
public final class MultifaceBlock {
    private static final Map<Direction, Property<Boolean>> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction d : Direction.values()) FACES.put(d, new Property<>(d.name().toLowerCase(Locale.ROOT)));
    }

    public static Property<Boolean> getFaceProperty(Direction face) {
        return FACES.get(face);
    }
}
