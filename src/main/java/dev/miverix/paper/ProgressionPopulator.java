/*
 * Finishes progression sites chunk by chunk during world population. Built with a generator, it
 * serves planet worlds and reads that world's fixed site list. Built without one, it serves the
 * End: it computes vault sites for each chunk and draws their blocks itself. For every site it
 * then adds pasture animals or configures the treasure spawner and chest. The spawner and chest
 * steps expect those blocks to be in place already and throw if they are not. Each step writes
 * only positions that `site.owns` assigns to the current chunk.
 */
package dev.miverix.paper;

import dev.miverix.core.ProgressionLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.LimitedRegion;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

final class ProgressionPopulator extends BlockPopulator {
    private final MiverixGenerator generator;
    /**
     * Set only by the End constructor. When true, the null generator is never read, because sites
     * come from `endVaults`.
     */
    private final boolean end;

    ProgressionPopulator(MiverixGenerator generator) {
        this.generator = generator;
        this.end = false;
    }

    ProgressionPopulator() {
        this.generator = null;
        this.end = true;
    }

    @Override
    public void populate(WorldInfo world, Random ignored, int chunkX, int chunkZ, LimitedRegion region) {
        // End vault sites depend on the chunk and the world's height range; planet sites come from
        // the generator for the whole world.
        List<ProgressionLayout.Site> sites = end ?
                ProgressionLayout.endVaults(chunkX, chunkZ, world.getMinHeight(), world.getMaxHeight()) :
                generator.progression(world).sites();
        for (var site : sites) {
            if (end) drawEndVault(site, chunkX, chunkZ, region);
            if (site.kind() == ProgressionLayout.Kind.PASTURE) animals(site, chunkX, chunkZ, region);
            if (site.kind() == ProgressionLayout.Kind.BREWING ||
                    site.kind() == ProgressionLayout.Kind.TEMPLATE ||
                    site.kind() == ProgressionLayout.Kind.END_VAULT) {
                initialiseSpawner(site, chunkX, chunkZ, region);
                initialiseChest(site, chunkX, chunkZ, region);
            }
        }
    }

    private static void drawEndVault(ProgressionLayout.Site site, int cx, int cz,
                                     LimitedRegion region) {
        // A per-call cache keyed by Spec. Because records compare by value, every plain STONE or
        // PURPUR_BLOCK position reuses one parsed `BlockData`.
        Map<ProgressionBlocks.Spec, BlockData> states = new HashMap<>();
        // Covers only this chunk's 16 by 16 columns, and heights within one radius of the floor.
        // Only positions inside the site body are written.
        for (int x = cx * 16; x < cx * 16 + 16; x++) {
            for (int z = cz * 16; z < cz * 16 + 16; z++) {
                for (int y = site.floorY() - site.body().radius();
                     y <= site.floorY() + site.body().radius(); y++) {
                    if (site.body().contains(x, y, z))
                        region.setBlockData(x, y, z, states.computeIfAbsent(
                                ProgressionBlocks.at(site, x, y, z),
                                ProgressionBlocks.Spec::data));
                }
            }
        }
    }

    private static void initialiseSpawner(ProgressionLayout.Site site, int cx, int cz,
                                          LimitedRegion region) {
        int x = site.x(), y = site.floorY() + 2, z = site.z();
        // Only the chunk that owns the spawner column configures it.
        if (!site.owns(x, z, cx, cz)) return;
        if (region.getBlockState(x, y, z) instanceof CreatureSpawner spawner) {
            // The default case serves END_VAULT, the only other kind that reaches here.
            EntityType type = switch (site.kind()) {
                case BREWING -> EntityType.BLAZE;
                case TEMPLATE -> EntityType.WITHER_SKELETON;
                default -> EntityType.SHULKER;
            };
            spawner.setSpawnedType(type);
            // Spawns two per cycle, up to four nearby, within four blocks, every 200 to 400 ticks;
            // the first spawn comes after 100 ticks.
            spawner.setSpawnCount(2);
            spawner.setMaxNearbyEntities(4);
            spawner.setSpawnRange(4);
            spawner.setMinSpawnDelay(200);
            spawner.setMaxSpawnDelay(400);
            spawner.setDelay(100);
            // Writes the snapshot back with force and without physics updates.
            spawner.update(true, false);
        } else throw new IllegalStateException("Missing progression spawner");
    }

    private static void initialiseChest(ProgressionLayout.Site site, int cx, int cz,
                                        LimitedRegion region) {
        // These offsets match where the outpost layout places its chest.
        int x = site.x() + 4, y = site.floorY() + 1, z = site.z() + 3;
        if (!site.owns(x, z, cx, cz)) return;
        if (region.getBlockState(x, y, z) instanceof Chest chest) {
            // Items go into the snapshot inventory, which `update` then writes back to the chest
            // block.
            Inventory inventory = chest.getSnapshotInventory();
            fillChest(site.kind(), inventory);
            chest.update(true, false);
        } else throw new IllegalStateException("Missing progression chest");
    }

    private static void fillChest(ProgressionLayout.Kind kind, Inventory inventory) {
        switch (kind) {
            case BREWING -> {
                inventory.setItem(0, new ItemStack(Material.SOUL_SAND, 8));
                inventory.setItem(1, new ItemStack(Material.NETHER_WART, 8));
            }
            case TEMPLATE -> inventory.setItem(0, new ItemStack(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
            case END_VAULT -> {
                inventory.setItem(0, new ItemStack(Material.ELYTRA));
                inventory.setItem(1, new ItemStack(Material.ENDER_PEARL, 4));
            }
            // Only the three treasure kinds are passed in by `populate`.
            default -> throw new IllegalArgumentException("Not a treasure site");
        }
    }

    private static void animals(ProgressionLayout.Site site, int cx, int cz, LimitedRegion region) {
        // Eight animals, in two pairs of each species.
        List<EntityType> types = List.of(EntityType.COW, EntityType.COW, EntityType.SHEEP,
                EntityType.SHEEP, EntityType.CHICKEN, EntityType.CHICKEN, EntityType.PIG, EntityType.PIG);
        for (int i = 0; i < types.size(); i++) {
            // `i % 4` spreads x over -3, -1, 1, 3 and `i / 4` picks z = -2 or +2. For example, i =
            // 5, a chicken, lands at x - 1, z + 2.
            int x = site.x() - 3 + 2 * (i % 4);
            int z = site.z() - 2 + 4 * (i / 4);
            // Positions in columns this chunk does not own are skipped.
            if (!site.owns(x, z, cx, cz)) continue;
            Entity entity = region.spawnEntity(new Location(region.getWorld(), x + .5,
                    site.floorY() + 1, z + .5), types.get(i));
            if (entity instanceof Animals animal) {
                // Each animal is made adult and exempt from distance despawning.
                animal.setAdult();
                animal.setRemoveWhenFarAway(false);
            }
        }
    }
}
