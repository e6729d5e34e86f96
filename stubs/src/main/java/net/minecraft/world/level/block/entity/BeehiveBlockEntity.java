// Stand-in for Minecraft's BeehiveBlockEntity: the bees stored in a hive or nest.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

public class BeehiveBlockEntity extends BlockEntity {
    private final List<Occupant> stored = new ArrayList<>();

    public void storeBee(Occupant occupant) {
        stored.add(occupant);
    }

    public int getOccupantCount() {
        return stored.size();
    }

    public record Occupant(int ticksInHive) {
        public static Occupant create(int ticksInHive) {
            return new Occupant(ticksInHive);
        }
    }
}
