package dev.miverix.core;

/** One deterministic planet decision shared by generation and collision. */
public record Planet(
        Cell cell,
        long x,
        long y,
        long z,
        int radius,
        long priority,
        int material
) {
    public double distanceSquared(long bx, long by, long bz) {
        // Uses double, because squaring long differences could overflow.
        double dx = (double) bx - x;
        double dy = (double) by - y;
        double dz = (double) bz - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean contains(long bx, long by, long bz) {
        return distanceSquared(bx, by, bz) <= (double) radius * radius;
    }

    /** Whether two complete spheres would intersect or come closer than the configured gap. */
    public boolean conflicts(Planet other, int gap) {
        // Touching counts as a conflict, since the test uses <=; a gap of 0 still forbids contact.
        double centreMinimum = radius + other.radius + gap;
        return distanceSquared(other.x, other.y, other.z) <= centreMinimum * centreMinimum;
    }

    /** Exact axis-aligned volume query; correct even for a planet engulfing the selected region. */
    public boolean intersects(
            long minX, long minY, long minZ, long maxX, long maxY, long maxZ) {
        // Clamping gives the box point nearest the centre, so the test holds even when the box
        // lies entirely inside the sphere.
        return contains(Math.clamp(x, minX, maxX), Math.clamp(y, minY, maxY),
                Math.clamp(z, minZ, maxZ));
    }
}
