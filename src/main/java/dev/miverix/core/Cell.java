package dev.miverix.core;

/** Stable spatial-hash cell that owns one candidate planet. */
public record Cell(long x, long y, long z) implements Comparable<Cell> {
    @Override
    public int compareTo(Cell other) {
        // Orders cells by x, then y, then z; this total order breaks priority ties between
        // candidates.
        int result = Long.compare(x, other.x);
        if (result != 0) return result;
        result = Long.compare(y, other.y);
        return result != 0 ? result : Long.compare(z, other.z);
    }
}
