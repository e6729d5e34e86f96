// Stand-in for Bukkit's Animals.
package org.bukkit.entity;

public class Animals extends Entity {
    private boolean adult = true, removeWhenFarAway = true;

    public void setAdult() { adult = true; }
    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }
    public boolean getRemoveWhenFarAway() { return removeWhenFarAway; }
}
