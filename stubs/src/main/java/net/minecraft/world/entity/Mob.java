// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * finalizeSpawn here only records the reason, where the game's also sets handedness.
 */
public class Mob extends Entity {
    private EntitySpawnReason spawnReason;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
            SpawnGroupData data) {
        spawnReason = reason;
        return data;
    }

    public EntitySpawnReason getSpawnReason() {
        return spawnReason;
    }
}
