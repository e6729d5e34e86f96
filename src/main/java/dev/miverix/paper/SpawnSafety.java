/*
 * Sends players in Miverix-generated worlds to the generator's spawn location at two points: their
 * very first join, and respawns not tied to a bed or anchor. Both handlers run at LOWEST priority,
 * so they run first and later listeners can still replace the location.
 */
package dev.miverix.paper;

import io.papermc.paper.event.player.AsyncPlayerSpawnLocationEvent;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/** Moves new players and respawns without bed or anchor to the generator's spawn location. */
final class SpawnSafety implements Listener {
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInitialSpawn(AsyncPlayerSpawnLocationEvent event) {
        var world = event.getSpawnLocation().getWorld();
        // Returning players keep their saved position; only new players are moved.
        if (event.isNewPlayer() && world != null &&
                world.getGenerator() instanceof MiverixGenerator generator)
            event.setSpawnLocation(generator.spawnLocation(world));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onRespawn(PlayerRespawnEvent event) {
        var world = event.getRespawnLocation().getWorld();
        // Bed and respawn-anchor respawns are left alone.
        if (!event.isBedSpawn() && !event.isAnchorSpawn() && world != null &&
                world.getGenerator() instanceof MiverixGenerator generator)
            event.setRespawnLocation(generator.spawnLocation(world));
    }
}
