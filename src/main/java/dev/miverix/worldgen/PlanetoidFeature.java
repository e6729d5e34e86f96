package dev.miverix.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.event.EventHooks;

/**
 * Generates a single planetoid at the feature's origin (the center): a spherical shell, an
 * (possibly air-capped) core, an optional inner region, an optional surface block, optional
 * underside decorations, an optional hollow interior, and optional themed features.
 */
public class PlanetoidFeature extends Feature<PlanetoidConfig> {

    private static final int FLAG = 2; // update client, no neighbour updates

    public PlanetoidFeature() {
        super(PlanetoidConfig.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<PlanetoidConfig> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();
        PlanetoidConfig cfg = context.config();

        // One size multiplier for the whole planetoid keeps the proportions consistent, so shell /
        // core / interior scale together.
        double sc = 1.0;
        if (cfg.sizeVariation() > 0) {
            // The factor is uniform in 1 ± sizeVariation. For example, 0.25 gives 0.75..1.25, so a
            // configured shell radius of 8 becomes 6..10.
            sc = 1.0 + ((random.nextDouble() * 2.0 - 1.0) * cfg.sizeVariation());
        }
        int shellRadius = (int) Math.round(cfg.shellRadius() * sc);
        int coreRadius = (int) Math.round(cfg.coreRadius() * sc);
        int innerRadius = (int) Math.round(cfg.innerRadius() * sc);
        // Thickness comes from the configured radii, not the scaled ones. Shell 8 and core 5 give
        // 3. The max(1, …) keeps at least one shell layer even when the core is configured as
        // large as the shell or larger.
        int shellThickness = Math.max(1, cfg.shellRadius() - cfg.coreRadius());

        // Extra jitter of the shell radius, in blocks, if wanted. The core is capped below so the
        // configured shell thickness is kept.
        if (cfg.radiusVariation() > 0) {
            // nextInt(2v + 1) - v yields an offset in -v..v. For example, v = 2 gives -2..2
            // blocks.
            shellRadius += random.nextInt(cfg.radiusVariation() * 2 + 1) - cfg.radiusVariation();
        }
        // Clamp the shell radius to 2..16.
        shellRadius = Math.max(2, Math.min(16, shellRadius));
        // Shell 10 with thickness 3 caps the core at 7. A small clamped shell can push this cap
        // below zero, which the next check turns into "no core".
        int coreMaxCap = shellRadius - shellThickness; // keep >= shellThickness of shell
        if (coreRadius > coreMaxCap) coreRadius = coreMaxCap;
        if (coreRadius < 0) coreRadius = 0;
        // Inner is clamped after the core so it never reaches past the final core radius.
        if (innerRadius > coreRadius) innerRadius = coreRadius; // inner lives inside the core
        int hollowRadius = (int) Math.round(cfg.hollowRadius() * sc);
        // The hollow stays at least two blocks inside the shell radius. A shell radius of 2
        // therefore leaves no hollow at all.
        if (hollowRadius > shellRadius - 2) {
            hollowRadius = shellRadius - 2; // keep some shell intact
        }
        if (hollowRadius < 0) {
            hollowRadius = 0;
        }
        int hollowSquared = hollowRadius * hollowRadius;
        boolean hasHollow = hollowRadius > 0;

        // Only generate if there is enough room (guarding against existing structures).
        if (!areaFreeEnough(level, origin, shellRadius, coreRadius)) {
            return false;
        }

        int shellSquared = shellRadius * shellRadius;
        int coreSquared = coreRadius * coreRadius;
        int innerSquared = innerRadius * innerRadius;
        boolean hasInner = cfg.innerBlock().isPresent() && innerRadius > 0;
        boolean hasCore = coreRadius > 0;
        boolean coreAirTop = cfg.coreAirTop();

        BlockState shellState = cfg.shellBlock();
        BlockState coreState = cfg.coreVariants().isEmpty()
                ? cfg.coreBlock()
                : cfg.coreVariants().get(random.nextInt(cfg.coreVariants().size()));
        BlockState innerState = hasInner ? cfg.innerBlock().get() : null;

        // "half_grass" both flattens the top here and, later, selects the animal-spawning feature.
        boolean halfTop = cfg.special().map("half_grass"::equals).orElse(false);

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        boolean placedAny = false;

        // --- Shell, core and inner pass ---
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            int dxSquared = dx * dx;
            for (int dy = -shellRadius; dy <= shellRadius; dy++) {
                // Only dy <= 0 is filled. The flat face at dy = 0 is where the surface and animals
                // go.
                if (halfTop && dy > 0) continue; // flat-topped: keep the upper half air
                int dxyzSquared = dxSquared + dy * dy;
                int remaining = shellSquared - dxyzSquared;
                if (remaining < 0) {
                    continue;
                }
                // This limits dz to the sphere's chord for this (dx, dy). For example, remaining =
                // 10 gives dzMax = 3, so only -3..3 is visited.
                int dzMax = (int) Math.sqrt(remaining);
                for (int dz = -dzMax; dz <= dzMax; dz++) {
                    int distanceSquared = dxyzSquared + dz * dz;
                    // The hollow test comes first, so cells inside the hollow are never filled,
                    // whatever core or inner radius covers them.
                    if (hasHollow && distanceSquared <= hollowSquared) {
                        continue; // leave the interior empty
                    }
                    mutable.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    // Only air is replaced, so the planetoid wraps around anything already there.
                    if (!level.getBlockState(mutable).isAir()) {
                        continue; // don't break existing terrain or structures
                    }
                    BlockState state;
                    // Checks run innermost first: inner wins over core, and core wins over shell,
                    // for cells inside several radii.
                    if (hasInner && distanceSquared <= innerSquared) {
                        state = innerState;
                    } else if (hasCore && distanceSquared <= coreSquared) {
                        // This skips the cell entirely, leaving air rather than shell above the
                        // core's center plane.
                        if (coreAirTop && dy > 0) continue; // hemisphere: air above the core's center
                        state = coreState;
                    } else {
                        state = shellState;
                    }
                    level.setBlock(mutable, state, FLAG);
                    placedAny = true;
                }
            }
        }

        // --- Surface: convert the very top of shell blocks ---
        if (cfg.surfaceBlock().isPresent()) {
            BlockState surfaceState = cfg.surfaceBlock().get();
            for (int dx = -shellRadius; dx <= shellRadius; dx++) {
                for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                    int rem = shellSquared - dx * dx - dz * dz;
                    if (rem < 0) {
                        continue;
                    }
                    // The top is floor(sqrt(rem)). For example, with shell 5, dx = 3 and dz = 0,
                    // rem = 16 gives topDy = 4.
                    int topDy = halfTop ? 0 : (int) Math.sqrt(rem); // flat top: surface at the equator
                    mutable.set(origin.getX() + dx, origin.getY() + topDy, origin.getZ() + dz);
                    // Only shell blocks are converted, so columns whose top cell is air, core or
                    // pre-existing terrain keep their block.
                    if (level.getBlockState(mutable).is(shellState.getBlock())) {
                        level.setBlock(mutable, surfaceState, FLAG);
                    }
                }
            }
        }

        // Each listed underside mode is applied in list order, after the surface pass.
        for (String mode : cfg.underside()) {
            placeUnderside(level, origin, shellRadius, shellSquared, mode, random);
        }

        // --- Dungeon: a spawner + chest inside the hollow ---
        if (cfg.dungeon()) {
            // With no hollow, hollowRadius is 0 and the chest goes one block below the origin.
            placeDungeon(level, origin, hollowRadius, cfg.dungeonType(), random);
        }

        // --- Themed features ---
        if (cfg.special().isPresent()) {
            String special = cfg.special().get();
            if ("geode".equals(special)) {
                placeGeodeInterior(level, origin, hollowRadius, hollowSquared, random);
            } else if ("bees".equals(special)) {
                placeBees(level, origin, shellRadius, shellSquared, cfg.shellBlock().getBlock(), random);
            } else if ("nether_forest_crimson".equals(special)) {
                placeNetherForest(level, origin, shellRadius, shellSquared, true, random);
            } else if ("nether_forest_warped".equals(special)) {
                placeNetherForest(level, origin, shellRadius, shellSquared, false, random);
            } else if ("glow_lichen".equals(special)) {
                placeGlowLichen(level, origin, shellRadius, shellSquared, cfg.shellBlock().getBlock(), random);
            } else if ("end_portal".equals(special)) {
                placeEndPortal(level, origin, shellRadius, shellSquared, hollowRadius, random);
            } else if ("coral".equals(special)) {
                placeCoral(level, origin, coreRadius, random);
            } else if ("half_grass".equals(special)) {
                placeAnimals(level, origin, shellRadius, random);
            } else if ("sugar_cane".equals(special)) {
                placeSugarCanePond(level, origin, hollowRadius, random);
            }
        }

        // This is true only if the shell/core/inner pass placed a block; decorations alone don't
        // count.
        return placedAny;
    }

    /** Fills the hollow interior with amethyst formations: buds sprouted on the amethyst walls, and
     *  some exposed wall blocks turned into budding amethyst. */
    private void placeGeodeInterior(WorldGenLevel level, BlockPos origin, int hollowRadius, int hollowSquared,
            RandomSource random) {
        if (hollowRadius <= 0) {
            return;
        }
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -hollowRadius; dx <= hollowRadius; dx++) {
            for (int dy = -hollowRadius; dy <= hollowRadius; dy++) {
                for (int dz = -hollowRadius; dz <= hollowRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > hollowSquared) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (!level.getBlockState(p).isAir()) {
                        continue;
                    }
                    // Find a wall the cavity touches (amethyst block / existing budding amethyst).
                    Direction wallDir = null;
                    // Direction.values() order decides which wall wins when several neighbours are
                    // amethyst. The first match is used.
                    for (Direction dir : Direction.values()) {
                        BlockState n = level.getBlockState(p.relative(dir));
                        if (n.is(Blocks.AMETHYST_BLOCK) || n.is(Blocks.BUDDING_AMETHYST)) {
                            wallDir = dir;
                            break;
                        }
                    }
                    if (wallDir == null) {
                        continue;
                    }
                    BlockPos wallPos = p.relative(wallDir);
                    // Turn some exposed wall blocks into budding amethyst.
                    if (level.getBlockState(wallPos).is(Blocks.AMETHYST_BLOCK) && random.nextInt(6) == 0) {
                        level.setBlock(wallPos, Blocks.BUDDING_AMETHYST.defaultBlockState(), FLAG);
                    }
                    // Sprout a bud/cluster growing out of the wall.
                    if (random.nextInt(100) < 45) {
                        Block bud = switch (random.nextInt(4)) {
                            case 0 -> Blocks.AMETHYST_CLUSTER;
                            case 1 -> Blocks.LARGE_AMETHYST_BUD;
                            case 2 -> Blocks.MEDIUM_AMETHYST_BUD;
                            default -> Blocks.SMALL_AMETHYST_BUD;
                        };
                        // The bud faces away from its wall, into the cavity.
                        level.setBlock(p, bud.defaultBlockState().setValue(BlockStateProperties.FACING, wallDir.getOpposite()), FLAG);
                    }
                }
            }
        }
    }

    /** Puts 3–5 occupied bee nests on upper-half shell blocks that have air beside them. */
    private void placeBees(WorldGenLevel level, BlockPos origin, int shellRadius, int shellSquared, Block shellBlock,
            RandomSource random) {
        List<BlockPos> spots = new ArrayList<>();
        List<Direction> facing = new ArrayList<>();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            // Only dy >= 0 is scanned, so nests sit on the upper half.
            for (int dy = 0; dy <= shellRadius; dy++) { // upper half
                for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > shellSquared) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (!level.getBlockState(p).is(shellBlock)) {
                        continue;
                    }
                    // Only the first open horizontal side is kept, and the nest faces it.
                    for (Direction d : Direction.Plane.HORIZONTAL) {
                        if (level.getBlockState(p.relative(d)).isAir()) {
                            spots.add(p.immutable());
                            facing.add(d); // bee nest faces the open horizontal side
                            break;
                        }
                    }
                }
            }
        }
        // With no candidate spots, nextInt(0) below would throw, so this returns first.
        if (spots.isEmpty()) {
            return;
        }
        // 3..5 draws from the spot list, each with 2..3 stored bees.
        int nests = 3 + random.nextInt(3);
        for (int i = 0; i < nests; i++) {
            int idx = random.nextInt(spots.size());
            BlockPos nestPos = spots.get(idx);
            Direction f = facing.get(idx);
            level.setBlock(nestPos, Blocks.BEE_NEST.defaultBlockState().setValue(BeehiveBlock.FACING, f), FLAG);
            if (level.getBlockEntity(nestPos) instanceof BeehiveBlockEntity beehive) {
                int bees = 2 + random.nextInt(2);
                for (int b = 0; b < bees; b++) {
                    // Each occupant gets a random value in 0..598.
                    beehive.storeBee(BeehiveBlockEntity.Occupant.create(random.nextInt(599)));
                }
            }
        }
    }

    /** Mob pool for the dungeon spawner. */
    private static final EntityType<?>[] SPAWNER_MOBS = {EntityType.ZOMBIE, EntityType.ZOMBIE, EntityType.SKELETON,
            EntityType.SKELETON, EntityType.SPIDER, EntityType.SPIDER, EntityType.CAVE_SPIDER,
            EntityType.SILVERFISH, EntityType.SLIME
    };

    /** Places a monster spawner at the center and a loot chest below it inside the hollow. */
    private void placeDungeon(WorldGenLevel level, BlockPos origin, int hollowRadius,
            Optional<String> dungeonType, RandomSource random) {
        // An absent or unknown type falls back to the overworld pool and treasure loot.
        String type = dungeonType.orElse("");
        EntityType<?>[] mobs;
        boolean netherLoot;
        if ("nether_fortress".equals(type)) {
            mobs = NETHER_FORTRESS_MOBS;
            netherLoot = true;
        } else if ("nether_bastion".equals(type)) {
            mobs = NETHER_BASTION_MOBS;
            netherLoot = true;
        } else {
            mobs = SPAWNER_MOBS;
            netherLoot = false;
        }

        // setBlock reports whether the block was placed. The instanceof check guards against
        // another block entity sitting at the origin.
        if (level.setBlock(origin, Blocks.SPAWNER.defaultBlockState(), FLAG)
                && level.getBlockEntity(origin) instanceof SpawnerBlockEntity spawner) {
            spawner.setEntityId(mobs[random.nextInt(mobs.length)], random);
        }
        // Math.max(1, …) keeps the chest off the origin, where the spawner is. With hollow 5, the
        // chest sits 5 below the center, at the hollow's bottom.
        BlockPos chestPos = origin.offset(0, -Math.max(1, hollowRadius), 0);
        if (level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), FLAG)
                && level.getBlockEntity(chestPos) instanceof Container chest) {
            if (netherLoot) {
                NetherLoot.fill(chest, random);
            } else {
                TreasureLoot.fill(chest, random);
            }
        }
    }

    /** Mob pools for the Nether dungeons. */
    private static final EntityType<?>[] NETHER_FORTRESS_MOBS = {EntityType.BLAZE, EntityType.BLAZE,
            EntityType.WITHER_SKELETON, EntityType.WITHER_SKELETON, EntityType.MAGMA_CUBE};
    private static final EntityType<?>[] NETHER_BASTION_MOBS = {EntityType.PIGLIN, EntityType.PIGLIN,
            EntityType.HOGLIN, EntityType.ZOMBIFIED_PIGLIN};

    /** Grows a Nether forest on a crimson/warped planetoid: fungus, roots, sprouts and twisting
     *  vines on top, and weeping vines hanging from the underside. */
    private void placeNetherForest(WorldGenLevel level, BlockPos origin, int shellRadius, int shellSquared,
            boolean crimson, RandomSource random) {
        Block fungus = crimson ? Blocks.CRIMSON_FUNGUS : Blocks.WARPED_FUNGUS;
        Block roots = crimson ? Blocks.CRIMSON_ROOTS : Blocks.WARPED_ROOTS;
        Block vineUp = Blocks.TWISTING_VINES;

        // On top of the surface.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                int rem = shellSquared - dx * dx - dz * dz;
                if (rem < 0) {
                    continue;
                }
                // The top cell is found by the same floor(sqrt) rule as the surface pass.
                int topDy = (int) Math.sqrt(rem);
                p.set(origin.getX() + dx, origin.getY() + topDy, origin.getZ() + dz);
                if (level.getBlockState(p).isAir()) {
                    continue; // not a filled surface column
                }
                BlockPos above = p.above();
                if (level.getBlockState(above).isAir() && random.nextInt(100) < 40) {
                    // Out of 10 rolls, fungus takes 3, roots 4, sprouts 1, and twisting vines 2.
                    Block plant = switch (random.nextInt(10)) {
                        case 0, 1, 2 -> fungus;
                        case 3, 4, 5, 6 -> roots;
                        case 7 -> Blocks.NETHER_SPROUTS;
                        default -> vineUp;
                    };
                    level.setBlock(above, plant.defaultBlockState(), FLAG);
                }
            }
        }
        // Hanging from the underside.
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                int rem = shellSquared - dx * dx - dz * dz;
                // The 25% roll happens per column before the column is checked for a block.
                if (rem < 0 || random.nextInt(100) >= 25) {
                    continue;
                }
                // The bottom cell mirrors the top, at -floor(sqrt(rem)).
                int bottomDy = -(int) Math.floor(Math.sqrt(rem));
                p.set(origin.getX() + dx, origin.getY() + bottomDy, origin.getZ() + dz);
                if (level.getBlockState(p).isAir()) {
                    continue;
                }
                BlockPos below = p.below();
                if (level.getBlockState(below).isAir()) {
                    level.setBlock(below, Blocks.WEEPING_VINES.defaultBlockState(), FLAG);
                }
            }
        }
    }

    /** Adds decorations on the shell's underside: pointed dripstone stalactites, glow berry vines,
     *  shroomlight patches, or lava falls. */
    private void placeUnderside(WorldGenLevel level, BlockPos origin, int shellRadius, int shellSquared,
            String mode, RandomSource random) {
        if ("lava".equals(mode)) {
            placeLavaFalls(level, origin, shellRadius, shellSquared, random);
            return;
        }
        boolean drip = "dripstone".equals(mode);
        boolean berries = "glow_berries".equals(mode);
        boolean shroom = "shroomlight".equals(mode);
        if (!drip && !berries && !shroom) {
            return;
        }
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                int rem = shellSquared - dx * dx - dz * dz;
                // Each column in the disc has a 30% chance, rolled before checking for a filled
                // block.
                if (rem < 0 || random.nextInt(100) >= 30) {
                    continue;
                }
                // The very lowest surface point of this column; decorate just below it.
                int bottomDy = -(int) Math.floor(Math.sqrt(rem));
                p.set(origin.getX() + dx, origin.getY() + bottomDy, origin.getZ() + dz);
                if (level.getBlockState(p).isAir()) {
                    continue; // the column isn't filled here
                }
                if (shroom) {
                    if (random.nextInt(2) == 0) {
                        level.setBlock(p, Blocks.SHROOMLIGHT.defaultBlockState(), FLAG);
                    }
                } else {
                    // One below the bottom block, where hanging decorations start.
                    int yTop = origin.getY() + bottomDy - 1; // the block just below the surface
                    if (drip) {
                        hangDripstone(level, origin.getX() + dx, yTop, origin.getZ() + dz, random);
                    } else {
                        hangGlowBerries(level, origin.getX() + dx, yTop, origin.getZ() + dz, random);
                    }
                }
            }
        }
    }

    /** Half the time, turns one to three enclosed blocks of the underside into flowing lava sources. */
    private void placeLavaFalls(WorldGenLevel level, BlockPos origin, int shellRadius, int shellSquared,
            RandomSource random) {
        // Lava falls appear on only half of the miverix that request them.
        if (random.nextInt(2) != 0) {
            return;
        }
        // Candidate spots: bottom blocks with air below and no air on any horizontal side.
        List<BlockPos> spots = new ArrayList<>();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                int rem = shellSquared - dx * dx - dz * dz;
                if (rem < 0) {
                    continue;
                }
                int bottomDy = -(int) Math.floor(Math.sqrt(rem));
                p.set(origin.getX() + dx, origin.getY() + bottomDy, origin.getZ() + dz);
                // This needs a filled block here and air below it.
                if (level.getBlockState(p).isAir() || !level.getBlockState(p.below()).isAir()) {
                    continue; // needs a filled block here and open air below to fall into
                }
                boolean enclosed = true;
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    if (level.getBlockState(p.relative(d)).isAir()) {
                        enclosed = false;
                        break;
                    }
                }
                // Requiring solid neighbours on all four sides keeps the lava from spilling
                // sideways out of the shell.
                if (enclosed) {
                    spots.add(p.immutable());
                }
            }
        }
        if (spots.isEmpty()) {
            return;
        }
        // 1..3 falls. Spots are drawn independently, so one spot can be chosen more than once.
        int falls = 1 + random.nextInt(3);
        for (int i = 0; i < falls; i++) {
            BlockPos src = spots.get(random.nextInt(spots.size()));
            level.setBlock(src, Blocks.LAVA.defaultBlockState(), FLAG);
            // Schedule a fluid tick so the lava starts flowing.
            level.scheduleTick(src, Fluids.LAVA, 2);
        }
    }

    /** Sticks glow lichen onto exposed shell blocks from the layer just outside the surface. */
    private void placeGlowLichen(WorldGenLevel level, BlockPos origin, int shellRadius, int shellSquared,
            Block shellBlock, RandomSource random) {
        // Sample a thin shell *just outside* the surface and stick lichen onto any exposed shell
        // block there.
        int outer = shellRadius + 1;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -outer; dx <= outer; dx++) {
            for (int dy = -outer; dy <= outer; dy++) {
                for (int dz = -outer; dz <= outer; dz++) {
                    int d2 = dx * dx + dy * dy + dz * dz;
                    // Cells strictly outside the shell radius, up to one block beyond it, are
                    // kept. With radius 5, d² runs 26..36. Each is then subject to a 30% roll.
                    if (d2 <= shellSquared || d2 > outer * outer || random.nextInt(100) >= 30) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (!level.getBlockState(p).isAir()) {
                        continue;
                    }
                    for (Direction d : Direction.values()) {
                        if (level.getBlockState(p.relative(d)).is(shellBlock)) {
                            // Lichen is attached on the face toward the first shell neighbour
                            // found.
                            level.setBlock(p, Blocks.GLOW_LICHEN.defaultBlockState().setValue(MultifaceBlock.getFaceProperty(d), true), FLAG);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ages the shell's stone bricks into mossy/cracked ones and builds a stronghold-style End
     * portal in the hollow: a 7x7 brick floor, a 3x3 lava pit ringed by bricks above it, and on
     * top a ring of twelve inward-facing portal frames (each with a small chance of an eye) with
     * brick corners around an empty 3x3 center.
     */
    private void placeEndPortal(WorldGenLevel level, BlockPos origin, int shellRadius, int shellSquared,
            int hollowRadius, RandomSource random) {
        BlockState bricks = Blocks.STONE_BRICKS.defaultBlockState();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

        // Mossy/cracked stone-brick accents across the shell.
        for (int dx = -shellRadius; dx <= shellRadius; dx++) {
            for (int dy = -shellRadius; dy <= shellRadius; dy++) {
                for (int dz = -shellRadius; dz <= shellRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > shellSquared) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (level.getBlockState(p).is(Blocks.STONE_BRICKS) && random.nextInt(100) < 18) {
                        level.setBlock(p, (random.nextBoolean() ? Blocks.MOSSY_STONE_BRICKS : Blocks.CRACKED_STONE_BRICKS).defaultBlockState(), FLAG);
                    }
                }
            }
        }

        int cx = origin.getX();
        int cz = origin.getZ();
        // The room floor is taken as max(3, hollow) below the center, and the frames sit 3 above
        // it. Hollow 6 puts the frames 3 below the origin. A hollow under 3 puts them at the
        // origin.
        int fy = origin.getY() - Math.max(3, hollowRadius) + 3; // frame layer, 3 up from the room's floor

        // 7x7 brick floor two below the frame layer, under the lava pit.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // These writes replace whatever is there, including shell blocks, when the hollow
                // is smaller than the structure.
                level.setBlock(p.set(cx + dx, fy - 2, cz + dz), bricks, FLAG);
            }
        }

        // One below the frame layer: a 3x3 lava pit (stronghold-style center) ringed by bricks.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean inner = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                level.setBlock(p.set(cx + dx, fy - 1, cz + dz), inner ? Blocks.LAVA.defaultBlockState() : bricks, FLAG);
            }
        }

        // The 5x5 frame layer: air in the 3x3 center, bricks in the corners, inward-facing frames elsewhere.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean inner = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                p.set(cx + dx, fy, cz + dz);
                if (inner) {
                    level.setBlock(p, Blocks.AIR.defaultBlockState(), FLAG);
                } else if (corner) {
                    level.setBlock(p, bricks, FLAG);
                } else {
                    // Each edge frame faces the center: the north edge (dz = -2) faces south, and
                    // so on.
                    Direction facing = dz == -2 ? Direction.SOUTH : dz == 2 ? Direction.NORTH : dx == -2 ? Direction.EAST : Direction.WEST;
                    BlockState frame = Blocks.END_PORTAL_FRAME.defaultBlockState()
                            .setValue(EndPortalFrameBlock.FACING, facing)
                            .setValue(EndPortalFrameBlock.HAS_EYE, random.nextInt(10) == 0);
                    level.setBlock(p, frame, FLAG);
                }
            }
        }
    }

    /** Coral blocks scattered through the water of a coral planetoid's core, some topped with a
     *  matching waterlogged fan. */
    private static final Block[] CORAL_BLOCKS = {Blocks.TUBE_CORAL_BLOCK, Blocks.BRAIN_CORAL_BLOCK,
            Blocks.BUBBLE_CORAL_BLOCK, Blocks.FIRE_CORAL_BLOCK, Blocks.HORN_CORAL_BLOCK};
    private static final Block[] CORAL_FANS = {Blocks.TUBE_CORAL_FAN, Blocks.BRAIN_CORAL_FAN,
            Blocks.BUBBLE_CORAL_FAN, Blocks.FIRE_CORAL_FAN, Blocks.HORN_CORAL_FAN};

    private void placeCoral(WorldGenLevel level, BlockPos origin, int coreRadius, RandomSource random) {
        if (coreRadius <= 0) {
            return; // no core to scatter across
        }
        int r2 = coreRadius * coreRadius;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // Block pass first, then a fan pass so each fan can match the coral block it sits on.
        for (int dx = -coreRadius; dx <= coreRadius; dx++) {
            for (int dy = -coreRadius; dy <= coreRadius; dy++) {
                for (int dz = -coreRadius; dz <= coreRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > r2) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    // Only water cells in the core radius become coral, at 12% each.
                    if (level.getBlockState(p).is(Blocks.WATER) && random.nextInt(100) < 12) {
                        level.setBlock(p, CORAL_BLOCKS[random.nextInt(CORAL_BLOCKS.length)].defaultBlockState(), FLAG);
                    }
                }
            }
        }
        for (int dx = -coreRadius; dx <= coreRadius; dx++) {
            for (int dy = -coreRadius; dy <= coreRadius; dy++) {
                for (int dz = -coreRadius; dz <= coreRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > r2) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    // A fan is placed only when the block below is one of the five coral blocks.
                    // Its index picks the matching fan type.
                    if (level.getBlockState(p).is(Blocks.WATER) && random.nextInt(100) < 30) {
                        BlockState below = level.getBlockState(p.below());
                        for (int i = 0; i < CORAL_BLOCKS.length; i++) {
                            if (below.is(CORAL_BLOCKS[i])) {
                                // Waterlogged, since the fan replaces a water block.
                                level.setBlock(p, CORAL_FANS[i].defaultBlockState()
                                        .setValue(BlockStateProperties.WATERLOGGED, true), FLAG);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /** Farm animals a half-grass planetoid's pasture may be stocked with (one kind per planetoid;
     *  sheep are twice as likely). */
    private static final EntityType<?>[] PASTURE_ANIMALS = {EntityType.COW, EntityType.SHEEP,
            EntityType.SHEEP, EntityType.PIG, EntityType.CHICKEN};

    private void placeAnimals(WorldGenLevel level, BlockPos origin, int shellRadius, RandomSource random) {
        EntityType<?> type = PASTURE_ANIMALS[random.nextInt(PASTURE_ANIMALS.length)];
        int count = 3 + random.nextInt(3);
        // This keeps spawns two blocks in from the rim, but never under radius 2. For example,
        // shell 8 gives 6.
        int innerR = Math.max(2, shellRadius - 2);
        for (int i = 0; i < count; i++) {
            // Up to 8 attempts to land on a grass block with air above it.
            for (int t = 0; t < 8; t++) {
                int dx = random.nextInt(2 * innerR + 1) - innerR;
                int dz = random.nextInt(2 * innerR + 1) - innerR;
                if (dx * dx + dz * dz > innerR * innerR) {
                    continue;
                }
                // Ground is at origin height because the half-grass top is flat at dy = 0.
                BlockPos ground = origin.offset(dx, 0, dz);
                if (!level.getBlockState(ground).is(Blocks.GRASS_BLOCK) || !level.getBlockState(ground.above()).isAir()) {
                    continue;
                }
                Entity entity = type.create(level.getLevel(), EntitySpawnReason.CHUNK_GENERATION);
                if (entity == null) {
                    // A failed create ends all spawning for this planetoid, not just this animal.
                    return; // the entity couldn't be created
                }
                // The animal stands centred on the block top with a random yaw.
                entity.snapTo(ground.getX() + 0.5, ground.getY() + 1.0, ground.getZ() + 0.5, random.nextFloat() * 360.0F, 0.0F);
                if (entity instanceof Mob mob) {
                    // Let the mob finalize its spawn like a naturally spawned one.
                    EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(ground), EntitySpawnReason.CHUNK_GENERATION, null);
                }
                // An animal is added only after all eight placement checks have passed. The break
                // then moves on to the next animal.
                level.addFreshEntity(entity);
                break;
            }
        }
    }

    /** A small pond in a sugar-cane planetoid's hollow: dirt fills the bottom, a water layer with a
     *  3x3 dirt/sand island in its middle sits on top, and sugar cane grows on the island around
     *  its center. */
    private void placeSugarCanePond(WorldGenLevel level, BlockPos origin, int hollowRadius, RandomSource random) {
        // A radius this small has no room for a basin, let alone an island and cane.
        if (hollowRadius < 4) {
            return;
        }
        // Fill the hollow below the pond level with dirt.
        int hollowR2 = hollowRadius * hollowRadius;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // Dirt fills dy -r..-3, stopping just under the pond layer at -2.
        for (int dy = -hollowRadius; dy < -2; dy++) { // up to just under the pond level
            for (int dx = -hollowRadius; dx <= hollowRadius; dx++) {
                for (int dz = -hollowRadius; dz <= hollowRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > hollowR2) {
                        continue;
                    }
                    p.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (level.getBlockState(p).isAir()) {
                        level.setBlock(p, Blocks.DIRT.defaultBlockState(), FLAG);
                    }
                }
            }
        }
        // The pond layer, 2 below the center: a 3x3 dirt/sand island in the middle, water
        // everywhere else that is still air.
        for (int dx = -hollowRadius; dx <= hollowRadius; dx++) {
            for (int dz = -hollowRadius; dz <= hollowRadius; dz++) {
                // The 4 is dy² for dy = -2, so the pond layer stays within the hollow sphere.
                if (dx * dx + 4 + dz * dz > hollowR2) {
                    continue;
                }
                p.set(origin.getX() + dx, origin.getY() - 2, origin.getZ() + dz);
                if (level.getBlockState(p).isAir()) {
                    boolean island = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                    BlockState state = island ? (random.nextBoolean() ? Blocks.DIRT : Blocks.SAND).defaultBlockState() : Blocks.WATER.defaultBlockState();
                    level.setBlock(p, state, FLAG);
                }
            }
        }
        // Sugar cane on the island's outer ring, each spot with a 60% chance.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // The center cell is skipped, so cane grows only on the eight ring cells.
                if ((dx != 0 || dz != 0) && random.nextInt(100) < 60) {
                    int height = 2 + random.nextInt(2); // 2..3 blocks tall
                    for (int h = 1; h <= height; h++) {
                        p.set(origin.getX() + dx, origin.getY() - 2 + h, origin.getZ() + dz);
                        // Cane stops at the first non-air cell, so it never overwrites the shell.
                        if (level.getBlockState(p).isAir()) {
                            level.setBlock(p, Blocks.SUGAR_CANE.defaultBlockState(), FLAG);
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /** Hangs a short pointed-dripstone stalactite from {@code yTop} downward. */
    private void hangDripstone(WorldGenLevel level, int x, int yTop, int z, RandomSource r) {
        int len = 1 + r.nextInt(3);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int i = 0; i < len; i++) {
            p.set(x, yTop - i, z);
            if (!level.getBlockState(p).isAir()) {
                break;
            }
            // Thickness depends on length. Length 1 gives TIP only. Length 2 gives FRUSTUM then
            // TIP. Length 3 gives BASE, FRUSTUM, TIP.
            DripstoneThickness th = (i == len - 1) ? DripstoneThickness.TIP
                    : (i == 0 && len >= 3 ? DripstoneThickness.BASE : DripstoneThickness.FRUSTUM);
            BlockState st = Blocks.POINTED_DRIPSTONE.defaultBlockState()
                    .setValue(BlockStateProperties.VERTICAL_DIRECTION, Direction.DOWN)
                    .setValue(BlockStateProperties.DRIPSTONE_THICKNESS, th);
            level.setBlock(p, st, FLAG);
        }
    }

    /** Hangs cave vines (some with berries) downward from {@code yTop}. */
    private void hangGlowBerries(WorldGenLevel level, int x, int yTop, int z, RandomSource r) {
        int len = 2 + r.nextInt(3);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int i = 0; i < len; i++) {
            p.set(x, yTop - i, z);
            if (!level.getBlockState(p).isAir()) {
                break;
            }
            boolean tip = (i == len - 1);
            // Each vine segment has its own 25% chance of berries.
            boolean withBerries = r.nextInt(4) == 0;
            // Only the last segment is the CAVE_VINES head. Segments above it are
            // CAVE_VINES_PLANT.
            BlockState st = (tip ? Blocks.CAVE_VINES : Blocks.CAVE_VINES_PLANT).defaultBlockState()
                    .setValue(BlockStateProperties.BERRIES, withBerries);
            level.setBlock(p, st, FLAG);
        }
    }

    /**
     * True if the origin is air and at most two of the sample points (the origin and the shell and
     * core radii along each axis) are already occupied, so miverix aren't generated on top of
     * existing structures.
     */
    private static boolean areaFreeEnough(WorldGenLevel level, BlockPos origin, int shellRadius, int coreRadius) {
        // The origin is sampled again in this list. With coreRadius 0, the six core samples also
        // fall on the origin, which has already been required to be air.
        int[][] offsets = {
                {0, 0, 0},
                {shellRadius, 0, 0}, {-shellRadius, 0, 0},
                {0, shellRadius, 0}, {0, -shellRadius, 0},
                {0, 0, shellRadius}, {0, 0, -shellRadius},
                {coreRadius, 0, 0}, {-coreRadius, 0, 0},
                {0, coreRadius, 0}, {0, -coreRadius, 0},
                {0, 0, coreRadius}, {0, 0, -coreRadius},
        };
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        p.set(origin);
        if (!level.getBlockState(p).isAir()) {
            return false;
        }
        int occupied = 0;
        for (int[] o : offsets) {
            p.set(origin.getX() + o[0], origin.getY() + o[1], origin.getZ() + o[2]);
            if (!level.getBlockState(p).isAir()) {
                // Tolerate up to two occupied samples.
                if (++occupied > 2) {
                    return false;
                }
            }
        }
        return true;
    }
}
