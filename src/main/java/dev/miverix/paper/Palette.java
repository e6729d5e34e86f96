/*
 * Describes one planet preset: crust and core materials, a selection weight, and optional surface
 * and bottom blocks. The constructor rejects invalid combinations, from builds a palette from a
 * config map, and blockAt picks the material for one block of a planet.
 */
package dev.miverix.paper;

import dev.miverix.core.Planet;

import java.util.Map;

import org.bukkit.Material;

record Palette(Material crust, Material core, int weight, Material surface, Material bottom) {
    /**
     * Weight 1 with no surface or bottom, as used for the spawn palette.
     */
    Palette(Material crust, Material core) {
        this(crust, core, 1, null, null);
    }

    Palette(Material crust, Material core, int weight, Material surface, Material bottom) {
        if (weight < 1 || weight > 10000) {
            throw new IllegalArgumentException("Weight must be 1..10000");
        }
        if (!block(crust) || !block(core)) {
            throw new IllegalArgumentException("Crust and core must be block materials");
        }
        if (!core.isAir() && !core.isSolid() && core != Material.WATER && core != Material.LAVA) {
            throw new IllegalArgumentException("Core must be solid, air or water/lava");
        }
        // A gravity crust is allowed only with a bottom, which blockAt places under every block
        // whose lower neighbour lies outside the planet.
        if (!crust.isSolid() || (crust.hasGravity() && bottom == null)) {
            throw new IllegalArgumentException("Crust must be solid; gravity crusts need a supporting bottom");
        }
        if (bottom != null && (!block(bottom) || !bottom.isSolid() || bottom.hasGravity())) {
            throw new IllegalArgumentException("Bottom must be a solid block without gravity");
        }
        if (surface != null && (!block(surface) || !surface.isSolid() || surface.hasGravity())) {
            throw new IllegalArgumentException("Surface must be a solid block without gravity");
        }
        this.crust = crust;
        this.core = core;
        this.weight = weight;
        this.surface = surface;
        this.bottom = bottom;
    }

    private static boolean block(Material material) {
        return material != null && material.isBlock();
    }

    private static Material material(Map<?, ?> entry, String key, boolean optional) {
        Object value = entry.get(key);
        if (value == null && optional) {
            return null;
        }
        // Names resolve with Material.matchMaterial, so "stone" and "minecraft:stone" both work.
        Material material = Material.matchMaterial(String.valueOf(value));
        if (material == null) {
            throw new IllegalArgumentException("Unknown material for " + key + ": " + value);
        }
        return material;
    }

    static Palette from(Map<?, ?> entry) {
        // A missing weight defaults to 1, but a key present with null fails; 2.0 is accepted as 2,
        // while "2" or 2.5 is rejected.
        Object rawWeight = entry.containsKey("weight") ? entry.get("weight") : 1;
        if (!(rawWeight instanceof Number number) || number.doubleValue() != number.intValue()) {
            throw new IllegalArgumentException("Weight must be an integer: " + rawWeight);
        }
        return new Palette(
                material(entry, "crust", false),
                material(entry, "core", false),
                number.intValue(),
                material(entry, "surface", true),
                material(entry, "bottom", true));
    }

    Material blockAt(Planet planet, long x, int y, long z, boolean shell) {
        // Bottom is checked first, so in a one-block-thick column bottom wins over surface;
        // otherwise shell picks crust over core.
        if (bottom != null && !planet.contains(x, y - 1L, z)) {
            return bottom;
        }
        if (surface != null && !planet.contains(x, y + 1L, z)) {
            return surface;
        }
        return shell ? crust : core;
    }
}
