/*
 * Checks LeafSupport.distance, the count of steps to the log core, which stays between 1 and 7.
 */
package dev.miverix.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.miverix.core.Cell;
import dev.miverix.core.Planet;

import java.util.List;

import org.junit.jupiter.api.Test;

class LeafSupportTest {
    @Test
    void distanceCountsStepsToTheLogCoreFromOneToSeven() {
        Planet planet = new Planet(new Cell(0, 0, 0), 100, 60, -100, 8, 0, 0);
        // inner radius 6: the core tops out at Y 66 on its axis
        assertEquals(List.of(1, 2, 6, 7, 2, 1), List.of(
                LeafSupport.distance(planet, 6, 100, 67, -100),
                LeafSupport.distance(planet, 6, 100, 68, -100),
                LeafSupport.distance(planet, 6, 100, 72, -100),
                LeafSupport.distance(planet, 6, 100, 73, -100),
                LeafSupport.distance(planet, 6, 105, 65, -100),
                LeafSupport.distance(planet, 6, 100, 60, -100)));
    }
}
