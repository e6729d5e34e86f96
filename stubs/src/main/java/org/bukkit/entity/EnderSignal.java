// Stand-in for Bukkit's EnderSignal, a thrown Eye of Ender.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderSignal extends Entity {
    private Location target;

    public Location getTargetLocation() { return target; }
    public void setTargetLocation(Location target) { this.target = target; }
}
