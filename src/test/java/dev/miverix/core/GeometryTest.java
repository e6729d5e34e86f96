/*
 * Checks that Geometry refuses each bad argument set and reports the expected neighbourRange, and
 * that WorldBase.minimumPlanetY gives the expected floor or refuses the world.
 */
package dev.miverix.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GeometryTest {
    @Test
    void geometryKeepsPlanetsInsideTheirCells() {
        // Apart from the first two rows, each row changes a single argument of the valid (32, 6,
        // 20, 4, 2) used below.
        int[][] bad = {{15, 6, 15, 4, 2}, {257, 6, 20, 4, 2}, {32, 3, 20, 4, 2}, {32, 6, 5, 4, 2}, {32, 6, 33, 4, 2},
                {32, 6, 20, -1, 2}, {32, 6, 20, 33, 2}, {32, 6, 20, 4, 0}, {32, 6, 20, 4, 7}};
        for (int[] g : bad) {
            assertThrows(IllegalArgumentException.class, () -> new Geometry(g[0], g[1], g[2], g[3], g[4]));
        }
        assertEquals(2, new Geometry(32, 6, 20, 4, 2).neighbourRange());
        assertEquals(1, new Geometry(32, 6, 14, 4, 6).neighbourRange());
    }

    @Test
    void worldBaseLeavesClearanceAboveItsLiquidInsideTheWorld() {
        // With nothing below, planets may start at the world's lowest y. Water at height 0 gives 2
        // and lava gives 5, so lava asks for three more blocks above the same height. Water at 317
        // gives 319, the last y below a top of 320, while lava at 315 and water at -62 are
        // refused, as is an empty height range.
        assertEquals(-64, WorldBase.nothing().minimumPlanetY(-64, 320));
        assertEquals(2, new WorldBase(WorldBase.Mode.WATER, 0, 3).minimumPlanetY(-64, 320));
        assertEquals(5, new WorldBase(WorldBase.Mode.LAVA, 0, 3).minimumPlanetY(-64, 320));
        assertEquals(-59, new WorldBase(WorldBase.Mode.WATER, -61, 3).minimumPlanetY(-64, 320));
        assertEquals(319, new WorldBase(WorldBase.Mode.WATER, 317, 3).minimumPlanetY(-64, 320));
        assertThrows(IllegalArgumentException.class, () -> new WorldBase(WorldBase.Mode.WATER, -62, 3).minimumPlanetY(-64, 320));
        assertThrows(IllegalArgumentException.class, () -> new WorldBase(WorldBase.Mode.LAVA, 315, 3).minimumPlanetY(-64, 320));
        assertThrows(IllegalArgumentException.class, () -> WorldBase.nothing().minimumPlanetY(10, 10));
    }
}
