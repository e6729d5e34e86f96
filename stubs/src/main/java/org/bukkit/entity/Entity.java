// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    EntityType type;
    private Location location;

    public EntityType getType() { return type; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public void teleport(Location to) { location = to; }

    /** Valid while it is in its world. */
    public boolean isValid() { return getWorld().getEntities().contains(this); }
}
