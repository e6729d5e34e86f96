/*
 * Describes the optional liquid layer beneath the planets and turns it into the lowest Y a planet
 * may use. Mode names are parsed without regard to case or surrounding spaces, and minimumPlanetY
 * checks that the layer and its bedrock fit the world.
 */
package dev.miverix.core;

import java.util.Locale;
import java.util.Objects;

/** The continuous base layer underneath the procedural planets and between them. */
public record WorldBase(WorldBase.Mode mode, int height, int depth) {
    public enum Mode {
        NOTHING, WATER, LAVA;

        public static Mode parse(String value) {
            try {
                // Locale.ROOT keeps upper-casing independent of the default locale, so " Water "
                // parses as WATER; a null value's NullPointerException is rethrown as
                // IllegalArgumentException.
                return valueOf(value.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException | NullPointerException exception) {
                throw new IllegalArgumentException("base.mode must be nothing, water or lava", exception);
            }
        }
    }

    public WorldBase {
        Objects.requireNonNull(mode, "base mode");
        if (depth < 1) throw new IllegalArgumentException("base.depth must be a positive integer");
    }

    public static WorldBase nothing() {
        return new WorldBase(Mode.NOTHING, -60, 3);
    }

    public boolean hasLiquid() {
        return mode != Mode.NOTHING;
    }

    public int bedrockY() {
        // Computed in long and narrowed exactly, so an overflow throws; height 62 and depth 3 give
        // 59.
        return Math.toIntExact((long) height - depth);
    }

    /**
     * The lowest Y a planet may occupy; liquid bases leave clearance above the liquid surface.
     */
    public int minimumPlanetY(int worldMin, int worldMax) {
        if (worldMin >= worldMax) throw new IllegalArgumentException("Invalid world height bounds");
        if (!hasLiquid()) return worldMin;

        // Water at height 62 allows planets from 64, lava from 67; the bedrock must be at or above
        // worldMin and that Y below worldMax.
        int clearance = mode == Mode.LAVA ? 5 : 2;
        if ((long) height - depth < worldMin || (long) height + clearance >= worldMax) {
            throw new IllegalArgumentException("base.height/depth must fit the world, including bedrock and space above the liquid");
        }
        return Math.toIntExact((long) height + clearance);
    }
}
