// Stand-in for Bukkit's CreatureSpawner block state.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public class CreatureSpawner extends BlockState {
    private EntityType spawnedType;
    private int spawnCount = 4, maxNearbyEntities = 6, spawnRange = 4, minSpawnDelay = 200, maxSpawnDelay = 800, delay = 20;

    public EntityType getSpawnedType() { return spawnedType; }
    public void setSpawnedType(EntityType type) { spawnedType = type; }
    public void setSpawnCount(int count) { spawnCount = count; }
    public void setMaxNearbyEntities(int max) { maxNearbyEntities = max; }
    public void setSpawnRange(int range) { spawnRange = range; }
    /**
     * These values are stored unchecked; Bukkit rejects a minimum delay above the maximum.
     */
    public void setMinSpawnDelay(int ticks) { minSpawnDelay = ticks; }
    public void setMaxSpawnDelay(int ticks) { maxSpawnDelay = ticks; }
    public void setDelay(int ticks) { delay = ticks; }
}
