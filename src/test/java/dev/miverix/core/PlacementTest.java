/*
 * Tests Placement over a fixed Geometry. Results must repeat for a seed and change with it, no two
 * accepted planets may conflict, and chunk queries must be contained in wider ones. Chunk writes
 * must stay inside their columns and mark the crust. Bad reserved planets and parameters are
 * refused, and queries must be ordered and not too large.
 */
package dev.miverix.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PlacementTest {
    private static final Geometry GEOMETRY = new Geometry(32, 6, 20, 4, 2);

    /**
     * The reserved planets are the last argument, and every other parameter is the same in each
     * test.
     */
    private static Placement placement(long seed, List<Planet> reserved) {
        return new Placement(seed, GEOMETRY, -64, 320, 6, reserved);
    }

    @Test
    void acceptedPlanetsAreDeterministicAndNeverConflict() {
        // The region covers x and z from -200 to 200 and the whole world height from -64 to 319.
        List<Planet> planets = placement(7, List.of()).intersecting(-200, -64, -200, 200, 319, 200);
        assertEquals(planets, placement(7, List.of()).intersecting(-200, -64, -200, 200, 319, 200));
        assertNotEquals(planets, placement(8, List.of()).intersecting(-200, -64, -200, 200, 319, 200));
        assertEquals(new Planet(new Cell(0, 2, 0), 0, 64, 0, 20, 0, -1), planets.getFirst());
        assertTrue(planets.size() > 50, "planets: " + planets.size());
        // a smaller query (a chunk) finds the same planets, whatever else is scanned
        assertTrue(planets.containsAll(placement(7, List.of()).chunk(3, -2)));
        for (Planet a : planets) {
            for (Planet b : planets) {
                // Pairs are checked with the geometry's own gap, and a planet is never compared
                // with itself.
                assertTrue(a == b || !a.conflicts(b, GEOMETRY.gap()), () -> a + " conflicts with " + b);
            }
        }
    }

    @Test
    void chunkWritesOnlyItsColumnsOfEachPlanet() {
        Placement placement = placement(7, List.of());
        int[] count = {0};
        // Every written block must fall in chunk (0, 0), x and z from 0 to 15, inside its planet.
        // crust must be true exactly when the squared distance exceeds (radius - 2)²; at radius 20
        // that means above 324, the outer two blocks.
        placement.generateChunkPlanets(0, 0, (x, y, z, planet, crust) -> {
            assertTrue(x >= 0 && x < 16 && z >= 0 && z < 16 && planet.contains(x, y, z));
            assertEquals(planet.distanceSquared(x, y, z) > Math.pow(planet.radius() - 2, 2), crust);
            count[0]++;
        });
        assertTrue(count[0] > 0);
    }

    @Test
    void reservationsAreRefusedWhenTheyOverlapOrClashAndOtherwiseKeptClear() {
        Planet vault = new Planet(new Cell(9, 0, 9), 300, 64, 300, 12, 0, -2);
        // Each list breaks one thing against the kept vault. In turn: the vault twice, another
        // position in cell (0, 0, 0), a last value of -1 instead of -2, radius 21, and y 310.
        for (List<Planet> bad : List.of(
                List.of(vault, vault),
                List.of(new Planet(new Cell(0, 0, 0), 30, 64, 0, 12, 0, -2)),
                List.of(new Planet(new Cell(9, 0, 9), 300, 64, 300, 12, 0, -1)),
                List.of(new Planet(new Cell(9, 0, 9), 300, 64, 300, 21, 0, -2)),
                List.of(new Planet(new Cell(9, 0, 9), 300, 310, 300, 12, 0, -2)))) {
            assertThrows(IllegalArgumentException.class, () -> placement(7, bad), bad::toString);
        }
        // A world from 0 to 43 is refused, and so is 0 as the last argument.
        assertThrows(IllegalArgumentException.class, () -> new Placement(7, GEOMETRY, 0, 43, 6));
        assertThrows(IllegalArgumentException.class, () -> new Placement(7, GEOMETRY, -64, 320, 0));
        for (Planet planet : placement(7, List.of(vault)).intersecting(240, -64, 240, 360, 319, 360)) {
            // Around the vault, every planet with a non-negative material is expected to stay
            // clear of it under conflicts with a gap of 3.
            assertTrue(planet.material() < 0 || !planet.conflicts(vault, 3), planet::toString);
        }
    }

    @Test
    void queriesAreRefusedWhenInvertedOrTooLarge() {
        Placement placement = placement(7, List.of());
        // A minimum x above the maximum is refused, and so is an 18000-block square. A range
        // wholly above the world's top returns an empty list rather than throwing.
        assertThrows(IllegalArgumentException.class, () -> placement.intersecting(1, 0, 0, 0, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> placement.intersecting(-9000, -64, -9000, 9000, 319, 9000));
        assertEquals(List.of(), placement.intersecting(0, 320, 0, 0, 400, 0));
    }
}
