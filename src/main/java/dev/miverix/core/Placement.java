/*
 * Decides, from the seed and cell coordinates alone, which solid spheres exist, and writes their
 * blocks one chunk at a time. Each spatial-hash cell yields one candidate sphere derived from its
 * hash. A candidate is accepted when it fits the world height, keeps clear of every reservation
 * (spawn first, then any supplied ones), and no fitting neighbour candidate that outranks it comes
 * too close. Box queries and chunk generation list the cells whose candidates could reach the box,
 * keep the accepted ones, and rasterise each sphere column by column into a sink. Every field is
 * fixed in the constructor, so results never depend on which chunks were asked for earlier.
 */
package dev.miverix.core;

import java.util.ArrayList;
import java.util.List;

/** Deterministic placement without cross-cell ordering or saved-chunk dependencies. */
public final class Placement {
    private final long seed;
    private final Geometry geometry;
    /**
     * World height limits: minY is the lowest usable block and maxY is exclusive, as both fits and
     * the clipping in intersecting treat it.
     */
    private final int minY;
    private final int maxY;
    /**
     * Count of procedural materials, so candidates get codes 0 to materials - 1, while reserved
     * bodies use negative codes.
     */
    private final int materials;
    private final Planet spawn;
    /**
     * Spawn first, then the supplied reservations in their given order, held as an unmodifiable
     * list.
     */
    private final List<Planet> reserved;

    public Placement(long seed, Geometry geometry, int minY, int maxY, int materials) {
        this(seed, geometry, minY, maxY, materials, List.of());
    }

    /** Supplies gameplay-aware reservations so procedural planets cannot overlap authored structures. */
    public Placement(
            long seed, Geometry geometry, int minY, int maxY, int materials,
            List<Planet> additionalReservations) {
        // Computed in long so extreme world limits cannot overflow; with maxRadius 20 the span
        // must be at least 44, which also keeps the spawn clamp's lower bound below its upper
        // bound.
        if ((long) maxY - minY < 2L * geometry.maxRadius() + 4L || materials < 1) {
            throw new IllegalArgumentException("World must fit a planet plus spawn headroom; palette must not be empty");
        }
        this.seed = seed;
        this.geometry = geometry;
        this.minY = minY;
        this.maxY = maxY;
        this.materials = materials;
        int radius = geometry.maxRadius();
        // Prefers y = 64 but keeps the spawn bottom at or above minY and its top at most maxY - 3;
        // with minY -64, maxY 320 and radius 20 the bounds are -44..297, so 64 stands.
        long centreY = Math.clamp(64L, (long) minY + radius, (long) maxY - radius - 3L);
        this.spawn = new Planet(
                new Cell(0, Math.floorDiv(centreY, geometry.cellSize()), 0), 0, centreY, 0, radius, 0, -1);

        List<Planet> collected = new ArrayList<>();
        collected.add(spawn);
        // Each supplied body needs radius 1..maxRadius, a vertical fit and a material below -1,
        // keeping it distinct from spawn's -1 and from procedural codes of 0 and up.
        for (Planet r : additionalReservations) {
            if (r.radius() < 1 || r.radius() > geometry.maxRadius()
                    || !fits(r) || r.material() >= -1) {
                throw new IllegalArgumentException("Invalid reserved planet");
            }
            // Every pair among spawn and the supplied bodies gets checked, so any overlap throws
            // whatever the input order.
            for (Planet existing : collected) if (r.conflicts(existing, geometry.gap())) {
                throw new IllegalArgumentException("Reserved planets overlap");
            }
            collected.add(r);
        }
        this.reserved = List.copyOf(collected);
    }

    /**
     * Each xor-shift and each multiply by an odd constant is invertible on 64-bit values, so
     * distinct inputs give distinct outputs; used for cell hashes, attribute channels, priorities
     * and the rotation in ProgressionLayout.
     */
    public static long mix64(long value) {
        value = (value ^ (value >>> 30)) * 0xbf58476d1ce4e5b9L;
        value = (value ^ (value >>> 27)) * 0x94d049bb133111ebL;
        return value ^ (value >>> 31);
    }

    /**
     * Depends only on the seed and the three cell coordinates, each mixed separately with its own
     * offset, so a cell gets the same hash in any query order.
     */
    private long hash(Cell cell) {
        long state = mix64(seed ^ 0x9e3779b97f4a7c15L);
        state ^= mix64(cell.x() + 7146057691288625177L);
        state ^= mix64(cell.y() - 8306560027502735913L);
        state ^= mix64(cell.z() - 2643881736870682267L);
        return mix64(state);
    }

    /**
     * Adding the channel before mixing gives each attribute of a cell its own value, and the
     * unsigned remainder keeps the result in 0..bound-1 even when the mixed value is negative;
     * bound is always at least 1 here.
     */
    private static int attribute(long hash, long channel, int bound) {
        return (int) Long.remainderUnsigned(mix64(hash + channel), bound);
    }

    /**
     * floorDiv rounds toward negative infinity, so with cell size 32 block -1 falls in cell -1,
     * not 0.
     */
    public Cell cellAt(long x, long y, long z) {
        int size = geometry.cellSize();
        return new Cell(Math.floorDiv(x, size), Math.floorDiv(y, size), Math.floorDiv(z, size));
    }

    /** Returns the planet geometrically owned by a cell; callers must still apply placement acceptance. */
    public Planet candidate(Cell cell) {
        // Offsets in 0..size-1 keep the centre inside its own cell, and the radius spans
        // minRadius..maxRadius inclusive; for cell (2, -1, 0) at size 32, x lands in 64..95 and y
        // in -32..-1. Exact arithmetic throws ArithmeticException rather than wrapping near long
        // limits.
        long h = hash(cell);
        int size = geometry.cellSize();
        return new Planet(
                cell,
                Math.addExact(Math.multiplyExact(cell.x(), size), attribute(h, 1, size)),
                Math.addExact(Math.multiplyExact(cell.y(), size), attribute(h, 2, size)),
                Math.addExact(Math.multiplyExact(cell.z(), size), attribute(h, 3, size)),
                geometry.minRadius() + attribute(h, 4, geometry.maxRadius() - geometry.minRadius() + 1),
                mix64(h + 5),
                attribute(h, 6, materials));
    }

    public Planet spawn() { return spawn; }

    /**
     * Only a vertical check; there is no horizontal world edge.
     */
    private boolean fits(Planet planet) {
        return planet.y() - planet.radius() >= minY
                && planet.y() + planet.radius() < maxY;
    }

    private static boolean outranks(Planet a, Planet b) {
        // Ties on priority fall to the larger cell, and distinct cells never compare equal, so of
        // two candidates from different cells exactly one outranks the other.
        int priority = Long.compareUnsigned(a.priority(), b.priority());
        return priority > 0 || priority == 0 && a.cell().compareTo(b.cell()) > 0;
    }

    /** Applies the whole-planet conflict that makes acceptance independent of scan order. */
    public boolean accepted(Cell cell) {
        Planet planet = candidate(cell);
        if (!fits(planet)) return false;
        for (Planet reservation : reserved) {
            // Reservations get at least three blocks of clearance even when the configured gap is
            // 0, 1 or 2.
            if (planet.conflicts(reservation, Math.max(3, geometry.gap()))) return false;
        }
        return !hasHigherPriorityConflict(planet);
    }

    /**
     * Scans every other cell within neighbourRange on each axis: size 32, maxRadius 20 and gap 4
     * give ceil(44 / 32) = 2, a 5x5x5 block minus itself, 124 candidates. Farther cells are more
     * than range times size apart on some axis, too far to conflict. A rival need only fit and
     * outrank, not be accepted, so no decision waits on another, and of two fitting conflicting
     * candidates only the higher-ranked can be accepted.
     */
    private boolean hasHigherPriorityConflict(Planet planet) {
        Cell origin = planet.cell();
        int range = geometry.neighbourRange();
        for (long x = origin.x() - range; x <= origin.x() + range; x++) {
            for (long y = origin.y() - range; y <= origin.y() + range; y++) {
                for (long z = origin.z() - range; z <= origin.z() + range; z++) {
                    Cell other = new Cell(x, y, z);
                    if (other.equals(origin)) continue;
                    Planet rival = candidate(other);
                    if (fits(rival) && outranks(rival, planet) && planet.conflicts(rival, geometry.gap())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Reserved planets, then accepted planets in cell order, that touch the given box. */
    public List<Planet> intersecting(
            long minX, int minWorldY, long minZ, long maxX, int maxWorldY, long maxZ) {
        if (minX > maxX || minWorldY > maxWorldY || minZ > maxZ) {
            throw new IllegalArgumentException("Inverted bounds");
        }
        // Clips to the world; a box wholly above or below it returns an empty list.
        int clippedMin = Math.max(minY, minWorldY);
        int clippedMax = Math.min(maxY - 1, maxWorldY);
        if (clippedMin > clippedMax) return List.of();

        int radius = geometry.maxRadius();
        // A sphere touching the box has its centre within maxRadius of it, so its cell lies in
        // this widened range; a chunk at x 0 with y -64..319, size 32 and radius 20 spans cells
        // -1..1, -3..10, -1..1, giving 126 cells.
        Cell first = cellAt(
                Math.subtractExact(minX, radius), clippedMin - (long) radius,
                Math.subtractExact(minZ, radius));
        Cell last = cellAt(
                Math.addExact(maxX, radius), clippedMax + (long) radius,
                Math.addExact(maxZ, radius));
        // Each accepted candidate also scans its neighbours, so the cell count is capped before
        // any scanning starts; multiplyExact throws on overflow.
        long estimated = Math.multiplyExact(
                Math.multiplyExact(last.x() - first.x() + 1, last.y() - first.y() + 1), last.z() - first.z() + 1);
        if (estimated > 100_000 || estimated < 1) {
            throw new IllegalArgumentException("Query exceeds 100000 candidate cells");
        }
        List<Planet> planets = new ArrayList<>();
        for (Planet reservation : reserved) {
            if (reservation.intersects(minX, clippedMin, minZ, maxX, clippedMax, maxZ)) planets.add(reservation);
        }
        // Reservations come first, so spawn leads the result.
        appendAccepted(first, last, new Bounds(minX, clippedMin, minZ, maxX, clippedMax, maxZ), planets);
        return List.copyOf(planets);
    }

    private record Bounds(long minX, int minY, long minZ, long maxX, int maxY, long maxZ) {
        boolean intersects(Planet planet) {
            return planet.intersects(minX, minY, minZ, maxX, maxY, maxZ);
        }
    }

    /** Sparse chunk writer; only solid core and crust blocks are emitted. */
    @FunctionalInterface
    public interface BlockSink {
        /**
         * localX and localZ are 0..15 within the chunk, worldY is absolute, and reserved bodies
         * arrive with negative materials.
         */
        void set(int localX, int worldY, int localZ, int material, boolean crust);
    }

    /** Rich chunk writer that carries the owning planet's collision metadata. */
    @FunctionalInterface
    public interface PlanetBlockSink {
        void set(int localX, int worldY, int localZ, Planet planet, boolean crust);
    }

    private void appendAccepted(Cell first, Cell last, Bounds bounds, List<Planet> planets) {
        for (long x = first.x(); x <= last.x(); x++) {
            for (long y = first.y(); y <= last.y(); y++) {
                for (long z = first.z(); z <= last.z(); z++) {
                    Cell cell = new Cell(x, y, z);
                    Planet planet = candidate(cell);
                    // The cheap sphere-box test runs first because accepted scans the neighbour
                    // cells; x, then y, then z ascending gives the promised cell order.
                    if (bounds.intersects(planet) && accepted(cell)) planets.add(planet);
                }
            }
        }
    }

    public List<Planet> chunk(int chunkX, int chunkZ) {
        // Multiplying in long keeps large chunk indexes from overflowing int; the box covers the
        // full world height.
        long minX = chunkX * 16L;
        long minZ = chunkZ * 16L;
        return intersecting(minX, minY, minZ, minX + 15, maxY - 1, minZ + 15);
    }

    /** Writes only this chunk, so loading or unloading chunks cannot change global state. */
    public void generateChunk(int chunkX, int chunkZ, BlockSink sink) {
        generateChunkPlanets(chunkX, chunkZ, (x, y, z, planet, crust) ->
                sink.set(x, y, z, planet.material(), crust));
    }

    /** Writes a chunk while retaining the deterministic planet ownership of every block. */
    public void generateChunkPlanets(int chunkX, int chunkZ, PlanetBlockSink sink) {
        long originX = chunkX * 16L;
        long originZ = chunkZ * 16L;
        // Returned bodies never conflict, and conflict includes touching, so no block is written
        // by two bodies.
        for (Planet planet : chunk(chunkX, chunkZ)) drawPlanet(planet, originX, originZ, sink);
    }

    private void drawPlanet(Planet planet, long originX, long originZ, PlanetBlockSink sink) {
        // Never negative, since Geometry caps the crust at minRadius, which is at most any radius.
        int coreRadius = planet.radius() - geometry.crustThickness();
        // Limits the sphere's footprint to the chunk's 0..15 columns.
        int minLocalX = (int) Math.max(0, planet.x() - planet.radius() - originX);
        int maxLocalX = (int) Math.min(15, planet.x() + planet.radius() - originX);
        int minLocalZ = (int) Math.max(0, planet.z() - planet.radius() - originZ);
        int maxLocalZ = (int) Math.min(15, planet.z() + planet.radius() - originZ);

        for (int x = minLocalX; x <= maxLocalX; x++) {
            for (int z = minLocalZ; z <= maxLocalZ; z++) {
                drawColumn(planet, originX, originZ, x, z, coreRadius, sink);
            }
        }
    }

    private void drawColumn(
            Planet planet, long originX, long originZ, int x, int z, int coreRadius,
            PlanetBlockSink sink) {
        double radiusSquared = (double) planet.radius() * planet.radius();
        double coreSquared = (double) coreRadius * coreRadius;
        for (int y = (int) (planet.y() - planet.radius()); y <= planet.y() + planet.radius(); y++) {
            double distance = planet.distanceSquared(originX + x, y, originZ + z);
            // Squared distances avoid square roots; with radius 10 and crust 2 the core radius is
            // 8, so a block at distance 9 (81 > 64) is crust and one at exactly 8 is core.
            if (distance <= radiusSquared) sink.set(x, y, z, planet, distance > coreSquared);
        }
    }
}
