// Stand-in for Bukkit's PlayerRespawnEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
    private final boolean bed, anchor;
    private Location location;

    public PlayerRespawnEvent(Location location, boolean bed, boolean anchor) {
        this.location = location;
        this.bed = bed;
        this.anchor = anchor;
    }

    public Location getRespawnLocation() { return location; }
    /**
     * Null is accepted here; Bukkit rejects a null location.
     */
    public void setRespawnLocation(Location location) { this.location = location; }
    public boolean isBedSpawn() { return bed; }
    public boolean isAnchorSpawn() { return anchor; }
}
