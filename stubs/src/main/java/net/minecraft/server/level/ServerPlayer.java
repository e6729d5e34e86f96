// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * teleportTo ignores its relative flags, rotation and camera arguments and always returns true,
 * where the game applies them.
 */
public class ServerPlayer extends Player {
    private final String name;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level);
        this.uuid = uuid;
        this.name = name;
    }

    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /** Moves the player into the given level; arriving from another dimension fires PlayerChangedDimensionEvent. */
    public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<Relative> relative, float yRot, float xRot,
            boolean setCamera) {
        ResourceKey<Level> from = level().dimension();
        level = to;
        teleportTo(x, y, z);
        if (!from.equals(to.dimension())) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, to.dimension()));
        return true;
    }
}
