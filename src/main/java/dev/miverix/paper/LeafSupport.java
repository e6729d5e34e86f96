/*
 * Gives the leaf distance for a block as its Manhattan distance to the planet's inner sphere,
 * searching horizontal offsets within six and capping at 7.
 */
package dev.miverix.paper;

import dev.miverix.core.Planet;

final class LeafSupport {
    private LeafSupport() {}

    static int distance(Planet planet, int innerRadius, long x, int y, long z) {
        long dx = x - planet.x();
        long dy = y - planet.y();
        long dz = z - planet.z();
        int best = 7;
        for (int a = -6; a <= 6; a++) {
            for (int b = -6; b <= 6; b++) {
                int horizontal = Math.abs(a) + Math.abs(b);
                if (horizontal >= best) {
                    continue;
                }
                long remaining = (long) innerRadius * innerRadius
                        - (dx + a) * (dx + a)
                        - (dz + b) * (dz + b);
                if (remaining < 0) {
                    continue;
                }
                int verticalReach = (int) Math.sqrt(remaining);
                // Radius 5 with dx=dz=0 and dy=6 gives remaining 25, reach 5 and vertical 1;
                // blocks inside the sphere score 0, raised to 1 below.
                long vertical = Math.max(0, Math.abs(dy) - verticalReach);
                best = (int) Math.min(best, horizontal + vertical);
            }
        }
        return Math.max(1, best);
    }
}
