/*
 * Tests that Palette refuses each bad preset and reads good ones, that blockAt chooses surface,
 * bottom, crust or core in that order, and that MiverixGenerator maps slots to palettes by weight
 * and refuses bad palette sets.
 */
package dev.miverix.paper;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.miverix.core.Cell;
import dev.miverix.core.Geometry;
import dev.miverix.core.Planet;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PaletteTest {
    @Test
    void presetsAreRefusedForEachBadPart() {
        // One fault per preset: a fractional weight, weight 0, an unknown name, elytra, wheat as
        // core, water or sand as crust, sand as bottom, and wheat as surface.
        List<Map<String, Object>> bad = List.of(
                Map.of("crust", "stone", "core", "stone", "weight", 2.5),
                Map.of("crust", "stone", "core", "stone", "weight", 0),
                Map.of("crust", "nope", "core", "stone"),
                Map.of("crust", "elytra", "core", "stone"),
                Map.of("crust", "stone", "core", "wheat"),
                Map.of("crust", "water", "core", "stone"),
                Map.of("crust", "sand", "core", "stone"),
                Map.of("crust", "stone", "core", "stone", "bottom", "sand"),
                Map.of("crust", "stone", "core", "stone", "surface", "wheat"));
        for (Map<String, Object> preset : bad) {
            assertThrows(IllegalArgumentException.class, () -> Palette.from(preset), preset::toString);
        }
        assertEquals(new Palette(GLASS, WATER), Palette.from(Map.of("crust", "minecraft:glass", "core", "water")));
        // Sand as crust is accepted here, where a stone bottom is given, while sand as crust with
        // no bottom is refused above.
        assertEquals(new Palette(SAND, AIR, 4, null, STONE),
                Palette.from(Map.of("crust", "sand", "core", "air", "bottom", "stone", "weight", 4)));
    }

    @Test
    void bottomThenSurfaceThenCrustOrCore() {
        Palette palette = new Palette(DIRT, STONE, 1, GRASS_BLOCK, SANDSTONE);
        Planet planet = new Planet(new Cell(0, 0, 0), 0, 0, 0, 5, 0, 0);
        // Radius 5 at the origin. The top block takes the surface, grass, and the lowest block
        // takes the bottom, sandstone. An inner crust block takes dirt, and a block not flagged as
        // crust takes the core, stone.
        assertEquals(GRASS_BLOCK, palette.blockAt(planet, 0, 5, 0, true));
        assertEquals(SANDSTONE, palette.blockAt(planet, 0, -5, 0, true));
        // a rim block open above and below takes the bottom
        assertEquals(SANDSTONE, palette.blockAt(planet, 5, 0, 0, true));
        assertEquals(DIRT, palette.blockAt(planet, 4, 0, 0, true));
        assertEquals(STONE, palette.blockAt(planet, 0, 0, 0, false));
    }

    @Test
    void slotsFollowTheWeightsAndTheGeneratorRefusesBadSets() {
        Geometry geometry = new Geometry(32, 6, 20, 4, 2);
        Palette rock = new Palette(STONE, COAL_ORE, 3, null, null);
        Palette meadow = new Palette(DIRT, STONE, 2, GRASS_BLOCK, null);
        MiverixGenerator generator = new MiverixGenerator(geometry, List.of(rock, meadow));
        // Weights 3 and 2 fill slots 0 to 4: slots 0 to 2 are rock and slots 3 and 4 are meadow.
        // Slot 5 is out of range, and slot -1 gives the fixed oak-leaves-over-log palette.
        assertEquals(List.of(rock, rock, meadow, meadow), List.of(generator.palette(0), generator.palette(2),
                generator.palette(3), generator.palette(4)));
        assertEquals(new Palette(OAK_LEAVES, OAK_LOG), generator.palette(-1));
        assertThrows(IllegalArgumentException.class, () -> generator.palette(5));
        // Refused: an empty palette list, 101 palettes each of weight 10000, and a radius-11
        // geometry when the last flag is true.
        assertThrows(IllegalArgumentException.class, () -> new MiverixGenerator(geometry, List.of()));
        assertThrows(IllegalArgumentException.class, () -> new MiverixGenerator(geometry,
                Collections.nCopies(101, new Palette(STONE, STONE, 10000, null, null))));
        assertThrows(IllegalArgumentException.class,
                () -> new MiverixGenerator(new Geometry(32, 6, 11, 4, 2), List.of(rock), true));
    }
}
