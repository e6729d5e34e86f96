// Stand-in for Bukkit's HeightMap.
package org.bukkit;

public enum HeightMap {
    WORLD_SURFACE, WORLD_SURFACE_WG, OCEAN_FLOOR, OCEAN_FLOOR_WG, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
}
