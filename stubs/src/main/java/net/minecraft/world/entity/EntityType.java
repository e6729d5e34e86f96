// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Every mob type here builds a plain Mob, where the game builds each type's own class, such as a
 * zombie for zombies.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", null);
    public static final EntityType<Mob> COW = mob("cow"), SHEEP = mob("sheep"), PIG = mob("pig"), CHICKEN = mob("chicken"),
            STRIDER = mob("strider"), COD = mob("cod"), SALMON = mob("salmon"), TROPICAL_FISH = mob("tropical_fish"),
            PUFFERFISH = mob("pufferfish"), SQUID = mob("squid"), DOLPHIN = mob("dolphin"), ZOMBIE = mob("zombie"),
            SKELETON = mob("skeleton"), SPIDER = mob("spider"), CAVE_SPIDER = mob("cave_spider"),
            SILVERFISH = mob("silverfish"), SLIME = mob("slime"), BLAZE = mob("blaze"),
            WITHER_SKELETON = mob("wither_skeleton"), MAGMA_CUBE = mob("magma_cube"), PIGLIN = mob("piglin"),
            HOGLIN = mob("hoglin"), ZOMBIFIED_PIGLIN = mob("zombified_piglin");

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    private static EntityType<Mob> mob(String id) {
        return new EntityType<>("minecraft:" + id, Mob::new);
    }

    /** A new entity of this type in the level, or null for a type that cannot be summoned (players). */
    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.apply(this, level);
    }

    @Override
    public String toString() {
        return id;
    }
}
