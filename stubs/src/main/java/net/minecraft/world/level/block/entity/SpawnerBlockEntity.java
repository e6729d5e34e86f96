// Stand-in for Minecraft's SpawnerBlockEntity: the mob type it spawns.
package net.minecraft.world.level.block.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

public class SpawnerBlockEntity extends BlockEntity {
    private EntityType<?> entityId;

    /**
     * The random is ignored in this stub; the game uses it for the spawner's next spawn data.
     */
    public void setEntityId(EntityType<?> type, RandomSource random) {
        entityId = type;
    }

    public EntityType<?> getEntityId() {
        return entityId;
    }
}
