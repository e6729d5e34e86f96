// Stand-in for Paper's AsyncPlayerSpawnLocationEvent: where a joining player appears.
package io.papermc.paper.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class AsyncPlayerSpawnLocationEvent extends Event {
    private final boolean newPlayer;
    private Location location;

    public AsyncPlayerSpawnLocationEvent(Location location, boolean newPlayer) {
        this.location = location;
        this.newPlayer = newPlayer;
    }

    public Location getSpawnLocation() { return location; }
    public void setSpawnLocation(Location location) { this.location = location; }
    public boolean isNewPlayer() { return newPlayer; }
}
