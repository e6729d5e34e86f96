/*
 * Computes the block state that belongs at a world position inside a progression site. `at` turns
 * the absolute position into offsets from the site's body centre (x, z) and floor (y), then hands
 * them to a layout routine chosen by site kind. Each routine returns a `Spec`, and `Spec.data`
 * turns it into `BlockData` for the caller to place. Ore and fluid sites use distance from the
 * centre instead of offsets, so they come out as a filled sphere with a three-block outer shell.
 */
package dev.miverix.paper;

import dev.miverix.core.ProgressionLayout;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** Block states placed at progression sites. */
final class ProgressionBlocks {
    /**
     * Pairs a material with a comma-separated block-state property list written without brackets;
     * an empty list means the default state. Because it is a record with value equality, equal
     * specs can share one cached `BlockData`.
     */
    record Spec(Material material, String properties) {
        Spec(Material material) { this(material, ""); }

        /**
         * For example, Spec(FARMLAND, "moisture=7") is parsed as createBlockData("[moisture=7]").
         */
        BlockData data() {
            return properties.isEmpty() ? material.createBlockData()
                    : material.createBlockData("[" + properties + "]");
        }
    }

    private ProgressionBlocks() {}

    static Spec at(ProgressionLayout.Site s, long x, int y, long z) {
        // `toIntExact` throws ArithmeticException if an offset does not fit in an int.
        int dx = Math.toIntExact(x - s.body().x());
        int dz = Math.toIntExact(z - s.body().z());
        int dy = y - s.floorY();
        // A point is shell when it lies farther out than radius minus 3. With radius 10 the limit
        // is 49: a point 8 blocks out gives 64 > 49 and is shell, while one 6 blocks out gives 36
        // and is core.
        boolean shell = s.body().distanceSquared(x, y, z) >
                Math.pow(s.body().radius() - 3, 2);
        // This switch expression has no default, so adding a Kind without a case here stops
        // compilation.
        return switch (s.kind()) {
            case QUARRY -> spec(shell ? Material.STONE : Material.COAL_ORE);
            case IRON -> spec(shell ? Material.STONE : Material.IRON_ORE);
            case WATER -> spec(shell ? Material.GLASS : Material.WATER);
            case LAVA -> spec(shell ? Material.STONE : Material.LAVA);
            case FARM -> farm(dx, dy, dz);
            case PASTURE -> pasture(dx, dy, dz);
            case BREWING, TEMPLATE, END_VAULT -> outpost(s.kind(), dx, dy, dz);
            case PORTAL -> portal(dx, dy, dz);
        };
    }

    private static Spec spec(Material material) {
        return new Spec(material);
    }

    /**
     * Offsets are relative to the site centre, and y = 0 is the floor layer. The checks run in
     * order, so an earlier match wins.
     */
    private static Spec farm(int x, int y, int z) {
        if (y < 0) return spec(Material.DIRT);
        if (y == 0) return farmFloor(x, z);
        if (y == 1 && isCropRow(x, z)) return crop(x);
        // The sugar cane column at x = 5 sits next to the x = 4 water channel laid in the floor.
        if (x == 5 && z >= -3 && z <= 1 && y >= 1 && y <= 3) return spec(Material.SUGAR_CANE);
        if (x == 5 && z == 4 && y >= 1 && y <= 3) return spec(Material.BAMBOO);
        if (y == 1 && z == 4 && x == -5) return spec(Material.MELON);
        if (y == 1 && z == 4 && x == -3) return spec(Material.PUMPKIN);
        if (x == -5 && z == -4 && y >= 1 && y <= 3) return spec(Material.JUNGLE_LOG);
        // The cocoa at x = -6 faces east, toward the jungle log column at x = -5, z = -4, which it
        // attaches to at y = 2.
        if (x == -6 && z == -4 && y == 2) return new Spec(Material.COCOA, "age=2,facing=east");
        if (x == -5 && y == 1 && z == 0) return spec(Material.RED_MUSHROOM);
        if (x == -5 && y == 1 && z == 1) return spec(Material.BROWN_MUSHROOM);
        return spec(Material.AIR);
    }

    private static boolean isCropRow(int x, int z) {
        // Gives four crop rows (x = -3, -1, 1, 3), each seven blocks long (z = -4..2).
        return (x == -3 || x == -1 || x == 1 || x == 3) && z >= -4 && z <= 2;
    }

    private static Spec farmFloor(int x, int z) {
        // Water runs at x = 0 (between rows -1 and 1) and x = 4 (beside row 3). Neither column is
        // a crop row, so checking water first never hides farmland.
        boolean channel = (x == 0 || x == 4) && z >= -5 && z <= 4;
        if (channel) return spec(Material.WATER);
        if (isCropRow(x, z)) return new Spec(Material.FARMLAND, "moisture=7");
        if (x == -5 && (z == 0 || z == 1)) return spec(Material.MYCELIUM);
        return spec(Material.GRASS_BLOCK);
    }

    private static Spec crop(int x) {
        // Only row x = 3 reaches the default, so it holds beetroots.
        Material crop = switch (x) {
            case -3 -> Material.WHEAT;
            case -1 -> Material.CARROTS;
            case 1 -> Material.POTATOES;
            default -> Material.BEETROOTS;
        };
        // Beetroots are fully grown at age 3; the other crops are fully grown at age 7.
        int age = crop == Material.BEETROOTS ? 3 : 7;
        return new Spec(crop, "age=" + age);
    }

    private static Spec pasture(int x, int y, int z) {
        if (y < 0) return spec(Material.DIRT);
        if (y == 0) return spec(Material.GRASS_BLOCK);
        // Fences fill the y = 1 perimeter of a 13 by 13 square (|x| or |z| equal to 6).
        if (y == 1 && Math.abs(x) <= 6 && Math.abs(z) <= 6 &&
                (Math.abs(x) == 6 || Math.abs(z) == 6)) {
            // The gate sits in the middle of the z = -6 side.
            if (x == 0 && z == -6) return new Spec(Material.OAK_FENCE_GATE, "facing=south");
            // Each flag is true when a neighbouring ring fence lies that way. At corner (6, -6):
            // north is false, south is true, west is true and east is false, so the post joins the
            // two sides meeting there.
            boolean north = Math.abs(x) == 6 && z > -6;
            boolean south = Math.abs(x) == 6 && z < 6;
            boolean west = Math.abs(z) == 6 && x > -6;
            boolean east = Math.abs(z) == 6 && x < 6;
            return new Spec(Material.OAK_FENCE,
                    "north=" + north + ",south=" + south + ",west=" + west + ",east=" + east);
        }
        return spec(Material.AIR);
    }

    private static Spec outpost(ProgressionLayout.Kind kind, int x, int y, int z) {
        Material wall = kind == ProgressionLayout.Kind.END_VAULT ? Material.PURPUR_BLOCK : Material.NETHER_BRICKS;
        if (y < 0) return spec(kind == ProgressionLayout.Kind.END_VAULT ? Material.END_STONE : Material.BLACKSTONE);
        if (y == 0) {
            // A 3 by 3 soul sand patch (x -4..-2, z -3..-1) appears only in brewing outposts;
            // nether wart grows on it at y = 1.
            if (kind == ProgressionLayout.Kind.BREWING && x >= -4 && x <= -2 && z >= -3 && z <= -1) {
                return spec(Material.SOUL_SAND);
            }
            return spec(wall);
        }
        if (y == 1 && kind == ProgressionLayout.Kind.BREWING && x >= -4 && x <= -2 && z >= -3 && z <= -1) {
            return new Spec(Material.NETHER_WART, "age=3");
        }
        // The populator looks up these offsets, (0, 2, 0) for the spawner and (4, 1, 3) for the
        // chest, and throws if the block there is not a spawner or chest.
        if (x == 0 && y == 2 && z == 0) return spec(Material.SPAWNER);
        if (x == 4 && y == 1 && z == 3) return new Spec(Material.CHEST, "facing=north");
        // Within the 13 by 13 footprint, the walls run from y = 1 to 6 and y = 7 is the roof.
        if (Math.abs(x) <= 6 && Math.abs(z) <= 6) {
            if (y == 7) return spec(wall);
            if (y >= 1 && y <= 6 && (Math.abs(x) == 6 || Math.abs(z) == 6)) {
                // Leaves a doorway three wide (|x| <= 1) and three high (y 1..3) in the z = -6
                // wall.
                if (z == -6 && Math.abs(x) <= 1 && y <= 3) return spec(Material.AIR);
                return spec(wall);
            }
        }
        return spec(Material.AIR);
    }

    private static Spec portal(int x, int y, int z) {
        // Twelve frames ring the 3 by 3 centre at y = 1, and each one faces the middle. For
        // example, the frames at z = -2 face south, toward +z.
        if (y <= 0) return spec(Material.END_STONE_BRICKS);
        if (y == 1) {
            if (z == -2 && Math.abs(x) <= 1) return new Spec(Material.END_PORTAL_FRAME, "facing=south,eye=false");
            if (z == 2 && Math.abs(x) <= 1) return new Spec(Material.END_PORTAL_FRAME, "facing=north,eye=false");
            if (x == -2 && Math.abs(z) <= 1) return new Spec(Material.END_PORTAL_FRAME, "facing=east,eye=false");
            if (x == 2 && Math.abs(z) <= 1) return new Spec(Material.END_PORTAL_FRAME, "facing=west,eye=false");
        }
        // Corner pillars at |x| = |z| = 5 are obsidian up to y = 3, with a sea lantern on top at y
        // = 4.
        if (Math.abs(x) == 5 && Math.abs(z) == 5) {
            if (y <= 3) return spec(Material.OBSIDIAN);
            if (y == 4) return spec(Material.SEA_LANTERN);
        }
        return spec(Material.AIR);
    }
}
