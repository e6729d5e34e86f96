/*
 * Lays out fixed stations as radius-12 spheres around the origin, each carrying its own negative
 * material code, for use as Placement reservations. Six near stations sit one spacing out along
 * axes and two diagonals, three farther ones on a single line through the origin, and a
 * seed-chosen number of quarter turns rotates the whole pattern. End clearings come from a
 * separate static grid query that uses no seed.
 */
package dev.miverix.core;

import java.util.ArrayList;
import java.util.List;

/** Deterministic vanilla-progression stations reserved near spawn and therefore never overlapped. */
public final class ProgressionLayout {
    public enum Kind {
        /**
         * Codes -2..-11 lie below spawn's -1, as Placement requires of supplied reservations.
         */
        FARM(-2), QUARRY(-3), IRON(-4), WATER(-5), LAVA(-6), PASTURE(-7),
        BREWING(-8), TEMPLATE(-9), PORTAL(-10), END_VAULT(-11);

        private final int material;

        Kind(int material) { this.material = material; }
        public int material() { return material; }
    }

    /** A logical station body and the chunk that owns a given block position. */
    public record Site(Kind kind, Planet body) {
        public int x() { return Math.toIntExact(body.x()); }
        public int floorY() { return Math.toIntExact(body.y()); }
        public int z() { return Math.toIntExact(body.z()); }

        public boolean owns(int blockX, int blockZ, int chunkX, int chunkZ) {
            // Ignores the body; floorDiv maps blocks -16..-1 to chunk -1.
            return Math.floorDiv(blockX, 16) == chunkX && Math.floorDiv(blockZ, 16) == chunkZ;
        }
    }

    private final List<Site> sites;

    public ProgressionLayout(
            long seed, Geometry geometry, Planet spawn, int minY, int maxY) {
        if (geometry.maxRadius() < 12 || (long) maxY - minY < 64) {
            throw new IllegalArgumentException("Progression requires max-radius >= 12 and at least 64 blocks of world height");
        }
        // With maxRadius 20 and gap 4, 68 rounds up to 72; this exceeds both the spawn-to-station
        // clearance maxRadius + 12 + gap and the station-pair clearance 24 + gap, and rotation
        // about the origin keeps those distances.
        int spacing = Math.max(72, 2 * geometry.maxRadius() + geometry.gap() + 24);
        // Sits on top of spawn, capped so a radius-12 body's top stays at or below maxY - 1.
        int floor = (int) Math.min(spawn.y() + spawn.radius(), maxY - 13L);
        int turn = (int) (Placement.mix64(seed ^ 0x42626c7565707269L) & 3L);
        this.sites = List.of(
                site(Kind.FARM, spacing, 0, floor, turn),
                site(Kind.QUARRY, 0, spacing, floor, turn),
                site(Kind.IRON, -spacing, 0, floor, turn),
                site(Kind.WATER, 0, -spacing, floor, turn),
                site(Kind.LAVA, spacing, -spacing, floor, turn),
                site(Kind.PASTURE, -spacing, spacing, floor, turn),
                site(Kind.BREWING, 6 * spacing, 2 * spacing, floor, turn),
                site(Kind.TEMPLATE, -6 * spacing, -2 * spacing, floor, turn),
                site(Kind.PORTAL, 12 * spacing, 4 * spacing, floor, turn));
    }

    private static Site site(Kind kind, int x, int z, int floor, int turn) {
        // Each pass maps (x, z) to (-z, x): (s, 0) becomes (0, s), then (-s, 0).
        for (int i = 0; i < turn; i++) {
            int old = x;
            x = -z;
            z = old;
        }
        return new Site(kind, new Planet(new Cell(x, floor, z), x, floor, z, 12, 0, kind.material()));
    }

    public List<Site> sites() { return sites; }

    public Site site(Kind kind) {
        // END_VAULT is not among the nine placed kinds, so asking for it throws
        // NoSuchElementException.
        return sites.stream().filter(s -> s.kind() == kind).findFirst().orElseThrow();
    }

    public List<Planet> reservations() { return sites.stream().map(Site::body).toList(); }

    /** Far sparse End clearings; empty unless an anchored vault intersects the chunk. */
    public static List<Site> endVaults(int chunkX, int chunkZ, int minY, int maxY) {
        // Prefers 128 but stays 17 blocks inside each limit so a radius-16 body fits; the clamp
        // throws when the world is under 34 blocks tall.
        int floor = Math.clamp(128, minY + 17, maxY - 17);
        long minX = chunkX * 16L;
        long minZ = chunkZ * 16L;
        List<Site> result = new ArrayList<>();
        // Only centres within 16 blocks of the chunk, minX - 16..minX + 31, can reach it, which
        // covers at most two 2048-block regions per axis.
        for (long cx = Math.floorDiv(minX - 16, 2048); cx <= Math.floorDiv(minX + 31, 2048); cx++) {
            for (long cz = Math.floorDiv(minZ - 16, 2048); cz <= Math.floorDiv(minZ + 31, 2048); cz++) {
                long x = cx * 2048L + 1024L;
                long z = cz * 2048L + 1024L;
                // Skipping centres outside int range keeps the Site accessors' toIntExact from
                // throwing.
                if (x < Integer.MIN_VALUE || x > Integer.MAX_VALUE
                        || z < Integer.MIN_VALUE || z > Integer.MAX_VALUE) continue;
                Planet body = new Planet(new Cell(cx, 0, cz), x, floor, z, 16, 0, Kind.END_VAULT.material());
                if (body.intersects(minX, minY, minZ, minX + 15, maxY - 1, minZ + 15)) {
                    result.add(new Site(Kind.END_VAULT, body));
                }
            }
        }
        return List.copyOf(result);
    }
}
