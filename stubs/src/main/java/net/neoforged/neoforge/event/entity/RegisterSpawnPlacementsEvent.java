// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: keeps each registered predicate with its operation.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements.SpawnPredicate;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    /**
     * Only OR exists here; NeoForge also has AND and REPLACE.
     */
    public enum Operation { OR }

    private record Rule(SpawnPredicate<?> predicate, Operation operation) {}

    private final Map<EntityType<?>, List<Rule>> rules = new HashMap<>();

    public <T extends Entity> void register(EntityType<T> type, SpawnPredicate<T> predicate, Operation operation) {
        rules.computeIfAbsent(type, k -> new ArrayList<>()).add(new Rule(predicate, operation));
    }

    /** The spawn check for a type: the game's own rule, then each registered predicate by its operation. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> boolean check(EntityType<T> type, SpawnPredicate<T> own, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // NeoForge's event has no such check; there the game applies the registered rules when it
        // tests spawn placement.
        boolean pass = own.test(type, level, reason, pos, random);
        for (Rule rule : rules.getOrDefault(type, List.of())) {
            boolean p = ((SpawnPredicate<T>) rule.predicate()).test(type, level, reason, pos, random);
            pass = switch (rule.operation()) {
                case OR -> pass || p;
            };
        }
        return pass;
    }
}
