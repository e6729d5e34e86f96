// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

import java.util.function.Supplier;

import org.bukkit.Location;

public enum EntityType {
    COW(Animals::new), SHEEP(Animals::new), CHICKEN(Animals::new), PIG(Animals::new),
    BLAZE(Entity::new), WITHER_SKELETON(Entity::new), SHULKER(Entity::new), EYE_OF_ENDER(EnderSignal::new);

    private final Supplier<Entity> factory;

    EntityType(Supplier<Entity> factory) { this.factory = factory; }

    /** The host's part: a new entity of this type at a place, not yet in its world. */
    public Entity create(Location at) {
        Entity entity = factory.get();
        entity.type = this;
        entity.teleport(at);
        return entity;
    }
}
