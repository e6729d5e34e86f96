package dev.miverix.core;

/** Geometry and spacing rules for one deterministic voxel universe. */
public record Geometry(
        int cellSize,
        int minRadius,
        int maxRadius,
        int gap,
        int crustThickness
) {
    /**
     * Rejects geometries where a planet could exceed its cell, or where the crust could be thicker
     * than the smallest radius.
     */
    public Geometry {
        if (cellSize < 16
                || cellSize > 256
                || minRadius < 4
                || maxRadius < minRadius
                || maxRadius > cellSize
                || gap < 0
                || gap > cellSize
                || crustThickness < 1
                || crustThickness > minRadius) {
            throw new IllegalArgumentException(
                    "Require cell 16..256, radii 4..cell, gap 0..cell, crust 1..minRadius");
        }
    }

    /** Same-axis cell distance required to find every possible neighbour. */
    public int neighbourRange() {
        // Worst case: two max-radius spheres plus the gap, e.g. 2*20+4 = 44 blocks.
        int centreToCentre = 2 * maxRadius + gap;
        // Ceiling division, so cell 32 with distance 44 gives range 2, not 1.
        return (centreToCentre + cellSize - 1) / cellSize;
    }
}
