/*
 * Tests where ProgressionLayout puts its stations around the spawn and where End vaults fall on
 * their grid.
 */
package dev.miverix.core;

import static dev.miverix.core.ProgressionLayout.Kind.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ProgressionLayoutTest {
    /**
     * The spawn comes from a Placement with the same seed and geometry, so the layout matches the
     * planets those worlds would get.
     */
    private static ProgressionLayout layout(long seed, Geometry geometry, int minY, int maxY) {
        return new ProgressionLayout(seed, geometry, new Placement(seed, geometry, minY, maxY, 1).spawn(), minY, maxY);
    }

    @Test
    void stationsTurnTogetherAroundTheSpawn() {
        Geometry geometry = new Geometry(32, 6, 30, 10, 2);
        Set<List<Integer>> farms = new HashSet<>();
        for (long seed = 0; seed < 16; seed++) {
            ProgressionLayout layout = layout(seed, geometry, -64, 320);
            var farm = layout.site(FARM);
            var quarry = layout.site(QUARRY);
            var portal = layout.site(PORTAL);
            // spacing 2 * 30 + 10 + 24 = 94; the quarry is the farm turned a quarter, the portal 12 and 4 steps out
            assertEquals(94, Math.abs(farm.x()) + Math.abs(farm.z()));
            assertEquals(List.of(-farm.z(), farm.x()), List.of(quarry.x(), quarry.z()));
            assertEquals(List.of(12 * farm.x() - 4 * farm.z(), 12 * farm.z() + 4 * farm.x()), List.of(portal.x(), portal.z()));
            assertTrue(layout.sites().stream().allMatch(s -> s.floorY() == 94));
            farms.add(List.of(farm.x(), farm.z()));
        }
        // Over 16 seeds the farm takes exactly four distinct spots, the four quarter turns of the
        // same distance.
        assertEquals(4, farms.size());
        // With the world top at 100, the iron site's floor comes down to 87 instead of the usual
        // 94.
        assertEquals(87, layout(1, geometry, -64, 100).site(IRON).floorY());
        Geometry small = new Geometry(32, 6, 12, 4, 2);
        var iron = layout(1, small, -64, 320).site(IRON);
        assertEquals(72, Math.abs(iron.x() + iron.z()));
        // A radius of 11 is refused, and so is a world from 0 to 63.
        assertThrows(IllegalArgumentException.class, () -> layout(1, new Geometry(32, 6, 11, 4, 2), -64, 320));
        assertThrows(IllegalArgumentException.class, () -> layout(1, small, 0, 63));
    }

    private static List<Integer> vault(int chunkX, int chunkZ, int maxY) {
        // Only the first vault found for the chunk is compared.
        var site = ProgressionLayout.endVaults(chunkX, chunkZ, 0, maxY).getFirst();
        return List.of(site.x(), site.floorY(), site.z());
    }

    @Test
    void endVaultsSitOnA2048BlockGrid() {
        assertEquals(List.of(1024, 128, 1024), vault(64, 64, 256));
        // the floor keeps 17 blocks below the top of a low End
        assertEquals(List.of(-1024, 83, -3072), vault(-65, -192, 100));
        // Chunk 63 still reports the vault at x 1024, which lies just past its east edge, while
        // chunk 62 and the origin chunk report none.
        assertEquals(List.of(1, 0, 0), List.of(ProgressionLayout.endVaults(63, 64, 0, 256).size(),
                ProgressionLayout.endVaults(62, 64, 0, 256).size(), ProgressionLayout.endVaults(0, 0, 0, 256).size()));
    }
}
