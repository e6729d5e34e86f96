// Stand-in for Bukkit's PlayerRespawnEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
    private final Player player;
    private final boolean bed, anchor;
    private Location location;

    public PlayerRespawnEvent(Player player, Location location, boolean bed, boolean anchor) {
        this.player = player;
        this.location = location;
        this.bed = bed;
        this.anchor = anchor;
    }

    public Player getPlayer() { return player; }
    public Location getRespawnLocation() { return location; }
    public void setRespawnLocation(Location location) { this.location = location; }
    public boolean isBedSpawn() { return bed; }
    public boolean isAnchorSpawn() { return anchor; }
}
