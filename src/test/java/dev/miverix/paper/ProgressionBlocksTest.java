/*
 * Checks single blocks that ProgressionBlocks.at returns for each station kind, at offsets from
 * the centre floor of a site built on a planet at 300, 84, -150.
 */
package dev.miverix.paper;

import static dev.miverix.core.ProgressionLayout.Kind.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.miverix.core.Cell;
import dev.miverix.core.Planet;
import dev.miverix.core.ProgressionLayout;

import org.junit.jupiter.api.Test;

class ProgressionBlocksTest {
    // The block at an offset from a station's centre floor, as block data text.
    private static String at(ProgressionLayout.Kind kind, int dx, int dy, int dz) {
        // Only the kind and its material change between calls, so the same offset means the same
        // place for every kind.
        var site = new ProgressionLayout.Site(kind, new Planet(new Cell(0, 0, 0), 300, 84, -150, 12, 0, kind.material()));
        // substring(10) drops the "minecraft:" namespace, which is 10 characters long.
        return ProgressionBlocks.at(site, 300 + dx, 84 + dy, -150 + dz).data().getAsString().substring(10);
    }

    @Test
    void stationsHoldTheirBlocks() {
        // Coal ore reaches dz 8 on the quarry floor, but dz 10 is plain stone.
        assertEquals("coal_ore", at(QUARRY, 0, 0, 8));
        assertEquals("stone", at(QUARRY, 0, 0, 10));
        assertEquals("farmland[moisture=7]", at(FARM, -3, 0, 0));
        assertEquals("wheat[age=7]", at(FARM, -3, 1, 0));
        assertEquals("beetroots[age=3]", at(FARM, 3, 1, 2));
        assertEquals("water", at(FARM, 4, 0, -5));
        assertEquals("sugar_cane", at(FARM, 5, 3, 1));
        assertEquals("cocoa[age=2,facing=east]", at(FARM, -6, 2, -4));
        assertEquals("oak_fence_gate[facing=south]", at(PASTURE, 0, 1, -6));
        // Fence states show joins: the corner at 6, 6 links north and west, and the side post at
        // -6, 0 links north and south.
        assertEquals("oak_fence[east=false,north=true,south=false,west=true]", at(PASTURE, 6, 1, 6));
        assertEquals("oak_fence[east=false,north=true,south=true,west=false]", at(PASTURE, -6, 1, 0));
        assertEquals("nether_wart[age=3]", at(BREWING, -3, 1, -2));
        assertEquals("nether_bricks", at(TEMPLATE, -3, 0, -2));
        assertEquals("chest[facing=north]", at(TEMPLATE, 4, 1, 3));
        assertEquals("air", at(END_VAULT, 1, 3, -6));
        assertEquals("purpur_block", at(END_VAULT, 1, 4, -6));
        assertEquals("end_stone", at(END_VAULT, 0, -1, 0));
        assertEquals("end_portal_frame[eye=false,facing=west]", at(PORTAL, 2, 1, -1));
        assertEquals("air", at(PORTAL, 1, 1, 1));
        assertEquals("sea_lantern", at(PORTAL, -5, 4, 5));
    }
}
