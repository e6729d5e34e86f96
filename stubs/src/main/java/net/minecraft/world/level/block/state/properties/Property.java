// Stand-in for Minecraft's Property (a block state property, known by its name).
package net.minecraft.world.level.block.state.properties;

/**
 * Equality is identity in this stub; in the game, properties with the same name and values are
 * equal.
 */
public final class Property<T> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
