/*
 * Generates floating planets: each generation call builds a Placement from the world seed,
 * geometry, base and total palette weight, and draws the bedrock-and-liquid base when configured.
 * It then hands each planet block the Placement reports for the chunk to a ChunkWriter, which
 * picks a palette or progression feature block. Height queries scan the same planets from the top
 * against heightmap rules, and spawn is fixed at block x=0, z=0, one above the spawn planet's top.
 * With progression on, the layout also carries reserved sites and a ProgressionPopulator is added.
 * Vanilla noise, surface, caves, decorations, structures and mobs are switched off, and every
 * biome is plains.
 */
package dev.miverix.paper;

import dev.miverix.core.Geometry;
import dev.miverix.core.Placement;
import dev.miverix.core.Planet;
import dev.miverix.core.ProgressionLayout;
import dev.miverix.core.WorldBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Leaves;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;

public final class MiverixGenerator extends ChunkGenerator {
    private final Geometry geometry;
    private final List<Palette> palettes;
    /**
     * Sum of all palette weights; the palette slots run from 0 to totalWeight - 1.
     */
    private final int totalWeight;
    private final Palette spawnPalette;
    private final boolean progressionEnabled;
    private final WorldBase worldBase;

    /**
     * Defaults to progression off and WorldBase.nothing().
     */
    MiverixGenerator(Geometry geometry, List<Palette> palettes) {
        this(geometry, palettes, false);
    }

    MiverixGenerator(Geometry geometry, List<Palette> palettes, boolean progressionEnabled) {
        this(geometry, palettes, progressionEnabled, WorldBase.nothing());
    }

    MiverixGenerator(
            Geometry geometry, List<Palette> palettes, boolean progressionEnabled, WorldBase worldBase) {
        this.worldBase = Objects.requireNonNull(worldBase);
        if (progressionEnabled && geometry.maxRadius() < 12) {
            throw new IllegalArgumentException("Progression requires max-radius >= 12");
        }
        this.progressionEnabled = progressionEnabled;
        this.geometry = geometry;
        spawnPalette = new Palette(Material.OAK_LEAVES, Material.OAK_LOG);
        // The copy keeps later changes to the caller's list out of slot lookup.
        this.palettes = List.copyOf(palettes);
        if (palettes.isEmpty()) {
            throw new IllegalArgumentException("At least one palette is required");
        }
        // addExact throws on int overflow; with each weight at most 10000, the cap below allows
        // 100 palettes at full weight, and weights 5, 3 and 2 give 10 slots.
        totalWeight = palettes.stream().mapToInt(Palette::weight).reduce(0, Math::addExact);
        if (totalWeight > 1_000_000) {
            throw new IllegalArgumentException("Total palette weight exceeds 1000000");
        }
    }

    // Lowest Y planets may use above the configured base; fails if too little vertical room
    // remains for the largest planet (and the progression layout, when enabled).
    private int minimumPlanetY(WorldInfo world) {
        int minimum = worldBase.minimumPlanetY(world.getMinHeight(), world.getMaxHeight());
        // Max radius 20 needs 44 blocks between the base minimum and the world top, or 64 when
        // progression is on.
        long required = Math.max(2L * geometry.maxRadius() + 4L, progressionEnabled ? 64L : 0L);
        if ((long) world.getMaxHeight() - minimum < required) {
            throw new IllegalArgumentException(
                    "The configured base leaves too little vertical room for planets and spawn");
        }
        return minimum;
    }

    private Material liquidMaterial() {
        return worldBase.mode() == WorldBase.Mode.WATER ? Material.WATER : Material.LAVA;
    }

    /**
     * Built fresh on each call from the world's seed and heights; with progression on, the layout
     * also receives the progression sites' reservations.
     */
    private Placement placement(WorldInfo world) {
        Placement base =
                new Placement(
                        world.getSeed(), geometry, minimumPlanetY(world), world.getMaxHeight(), totalWeight);
        if (!progressionEnabled) {
            return base;
        }
        return new Placement(
                world.getSeed(),
                geometry,
                minimumPlanetY(world),
                world.getMaxHeight(),
                totalWeight,
                progression(world).reservations());
    }

    boolean hasProgression() {
        return progressionEnabled;
    }

    ProgressionLayout progression(WorldInfo world) {
        // The spawn comes from a Placement built without reservations, so the progression sites
        // are laid out around that unreserved spawn.
        Placement base =
                new Placement(
                        world.getSeed(), geometry, minimumPlanetY(world), world.getMaxHeight(), totalWeight);
        return new ProgressionLayout(
                world.getSeed(), geometry, base.spawn(), minimumPlanetY(world), world.getMaxHeight());
    }

    @Override
    public List<BlockPopulator> getDefaultPopulators(World world) {
        return progressionEnabled ? List.of(new ProgressionPopulator(this)) : List.of();
    }

    /**
     * Walks the palettes, subtracting each weight until the slot fits: with weights 5, 3 and 2,
     * slot 6 skips the first (6 becomes 1) and lands in the second, and slot 10 or more throws.
     * write sends codes below -1 elsewhere, so the negative slot reaching here is -1, the spawn
     * palette.
     */
    Palette palette(int slot) {
        if (slot < 0) {
            return spawnPalette;
        }
        for (Palette palette : palettes) {
            if (slot < palette.weight()) {
                return palette;
            }
            slot -= palette.weight();
        }
        throw new IllegalArgumentException("Palette slot out of range");
    }

    // Cache key for leaf block states within a chunk.
    private record LeafKey(Material material, int distance) {}

    @Override
    public void generateNoise(WorldInfo world, Random ignored, int chunkX, int chunkZ, ChunkData data) {
        // The Random is ignored, so a chunk depends only on the world and settings; the base is
        // drawn first so that planet blocks overwrite it where they overlap.
        Placement placement = placement(world);
        drawWorldBase(data);
        ChunkWriter writer = new ChunkWriter(world, chunkX, chunkZ, data);
        placement.generateChunkPlanets(chunkX, chunkZ, writer::write);
    }

    private void drawWorldBase(ChunkData data) {
        if (!worldBase.hasLiquid()) {
            return;
        }
        int floor = worldBase.bedrockY();
        // setRegion upper bounds are exclusive: with floor 10 and height 13, the bedrock sits at y
        // 10 and the liquid fills y 11 to 13.
        data.setRegion(0, floor, 0, 16, floor + 1, 16, Material.BEDROCK);
        data.setRegion(0, floor + 1, 0, 16, worldBase.height() + 1, 16, liquidMaterial());
    }

    private List<ProgressionLayout.Site> sites(WorldInfo world) {
        return progressionEnabled ? progression(world).sites() : List.of();
    }

    private static ProgressionLayout.Site siteFor(
            Planet planet, List<ProgressionLayout.Site> sites) {
        // Matches a progression planet to the site whose kind has the same material code; it
        // throws NoSuchElementException when none does, as with an empty site list.
        return sites.stream()
                .filter(site -> site.kind().material() == planet.material())
                .findFirst()
                .orElseThrow();
    }

    /**
     * Per-chunk writer: the site list is fetched once and block states are cached by key, so each
     * distinct leaf state or feature spec is created once per chunk.
     */
    private final class ChunkWriter {
        private final long originX;
        private final long originZ;
        private final ChunkData data;
        private final List<ProgressionLayout.Site> sites;
        private final Map<LeafKey, BlockData> leafStates = new HashMap<>();
        private final Map<ProgressionBlocks.Spec, BlockData> featureStates = new HashMap<>();

        private ChunkWriter(WorldInfo world, int chunkX, int chunkZ, ChunkData data) {
            // Long math keeps world coordinates from overflowing int in far chunks.
            originX = chunkX * 16L;
            originZ = chunkZ * 16L;
            this.data = data;
            sites = MiverixGenerator.this.sites(world);
        }

        private void write(int x, int y, int z, Planet planet, boolean crust) {
            long worldX = originX + x;
            long worldZ = originZ + z;
            // x and z are chunk-local and y is absolute; material codes below -1 mark progression
            // planets, which take their blocks from their site instead of a palette.
            if (planet.material() < -1) {
                ProgressionBlocks.Spec spec =
                        ProgressionBlocks.at(siteFor(planet, sites), worldX, y, worldZ);
                data.setBlock(x, y, z, featureStates.computeIfAbsent(spec, ProgressionBlocks.Spec::data));
                return;
            }
            Palette palette = palette(planet.material());
            Material material = palette.blockAt(planet, worldX, y, worldZ, crust);
            if (isLeaves(material)) {
                data.setBlock(x, y, z, leafState(planet, palette, material, worldX, y, worldZ));
            } else {
                data.setBlock(x, y, z, material);
            }
        }

        private BlockData leafState(
                Planet planet, Palette palette, Material material, long x, int y, long z) {
            // Only cores named *_LOG or *_WOOD count as the log the leaves measure to; any other
            // core gives distance 7, the largest leaf distance.
            boolean logCore = palette.core().name().endsWith("_LOG")
                    || palette.core().name().endsWith("_WOOD");
            // The core sphere inside the crust, which LeafSupport measures against.
            int innerRadius = planet.radius() - geometry.crustThickness();
            int distance = logCore ? LeafSupport.distance(planet, innerRadius, x, y, z) : 7;
            // The key includes the leaf material, so oak and birch leaves at distance 3 get
            // separate cached states.
            return leafStates.computeIfAbsent(
                    new LeafKey(material, distance),
                    key -> {
                        Leaves state = (Leaves) key.material().createBlockData();
                        state.setPersistent(false);
                        state.setDistance(key.distance());
                        return state;
                    });
        }
    }

    @Override
    public int getBaseHeight(WorldInfo world, Random ignored, int x, int z, HeightMap map) {
        // Starts from the base height and raises it to the top contributing block of each planet
        // crossing the column at x, z; each scan stops at the current highest, so the result is
        // the maximum.
        Placement placement = placement(world);
        int highest = baseHeight(world, map);
        List<ProgressionLayout.Site> sites = sites(world);
        for (Planet planet :
                placement.intersecting(x, world.getMinHeight(), z, x, world.getMaxHeight() - 1, z)) {
            highest = highestBlock(planet, x, z, highest, map, sites);
        }
        return highest;
    }

    /**
     * Height of the configured world base for the given heightmap.
     *
     * <p>With no liquid base this is the minimum world height.
     */
    private int baseHeight(WorldInfo world, HeightMap map) {
        if (!worldBase.hasLiquid()) {
            return world.getMinHeight();
        }
        // Heightmaps that count the liquid see its top; the others see the bedrock floor.
        return contributesToHeight(liquidMaterial(), map)
                ? worldBase.height()
                : worldBase.bedrockY();
    }

    private int highestBlock(
            Planet planet, int x, int z, int minimum, HeightMap map, List<ProgressionLayout.Site> sites) {
        // Progression planets read their blocks from their site and others from their palette, so
        // exactly one of site and palette is non-null.
        ProgressionLayout.Site site =
                planet.material() < -1 ? siteFor(planet, sites) : null;
        Palette palette = site == null ? palette(planet.material()) : null;
        int innerRadius = planet.radius() - geometry.crustThickness();
        double innerSquared = (double) innerRadius * innerRadius;
        // Scans down from the planet's top and stops above minimum, so the first contributing
        // block found is the answer and lower blocks could not raise it.
        for (int y = (int) (planet.y() + planet.radius()); y > minimum; y--) {
            if (planet.contains(x, y, z)) {
                // Here a block counts as crust when its squared distance from the centre exceeds
                // innerRadius squared.
                Material material = site != null
                        ? ProgressionBlocks.at(site, x, y, z).material()
                        : palette.blockAt(planet, x, y, z, planet.distanceSquared(x, y, z) > innerSquared);
                if (contributesToHeight(material, map)) {
                    return y;
                }
            }
        }
        return minimum;
    }

    private static boolean isLeaves(Material material) {
        return material.name().endsWith("_LEAVES");
    }

    // Approximates the heightmap rules from Material properties; air never counts.
    private static boolean contributesToHeight(Material material, HeightMap map) {
        if (material.isAir()) {
            return false;
        }
        // Water counts for MOTION_BLOCKING but not for OCEAN_FLOOR, and leaves never count for
        // MOTION_BLOCKING_NO_LEAVES.
        return switch (map) {
            case WORLD_SURFACE, WORLD_SURFACE_WG -> true;
            case OCEAN_FLOOR, OCEAN_FLOOR_WG -> material.isSolid();
            case MOTION_BLOCKING ->
                    material.isSolid() || material == Material.WATER || material == Material.LAVA;
            case MOTION_BLOCKING_NO_LEAVES ->
                    !isLeaves(material)
                            && (material.isSolid() || material == Material.WATER || material == Material.LAVA);
        };
    }

    @Override
    public Location getFixedSpawnLocation(World world, Random ignored) {
        return spawnLocation(world);
    }

    /**
     * The world spawn: one block above the top of the spawn planet.
     */
    Location spawnLocation(World world) {
        Planet p = placement(world).spawn();
        // x and z of 0.5 put the player at the centre of block 0, 0, the only column canSpawn
        // accepts.
        return new Location(world, 0.5, p.y() + p.radius() + 1L, 0.5);
    }

    @Override
    public boolean canSpawn(World world, int x, int z) {
        return x == 0 && z == 0;
    }

    @Override
    public BiomeProvider getDefaultBiomeProvider(WorldInfo world) {
        // Called only for its checks: minimumPlanetY throws here if the base leaves too little
        // room, so the bad setting fails when the provider is requested.
        placement(world);
        return new BiomeProvider() {
            @Override
            public Biome getBiome(WorldInfo info, int x, int y, int z) {
                return Biome.PLAINS;
            }

            @Override
            public List<Biome> getBiomes(WorldInfo info) {
                return List.of(Biome.PLAINS);
            }
        };
    }

    @Override
    public boolean shouldGenerateNoise() {
        return false;
    }

    @Override
    public boolean shouldGenerateSurface() {
        return false;
    }

    @Override
    public boolean shouldGenerateCaves() {
        return false;
    }

    @Override
    public boolean shouldGenerateDecorations() {
        return false;
    }

    @Override
    public boolean shouldGenerateStructures() {
        return false;
    }

    @Override
    public boolean shouldGenerateMobs() {
        return false;
    }
}
