// Stand-in for Bukkit's Leaves block data; by default distance 7 and not persistent.
package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Leaves extends BlockData {
    public Leaves(Material material, String data) {
        super(material, "[distance=7,persistent=false]");
        read(data);
    }

    public void setPersistent(boolean persistent) { properties.put("persistent", String.valueOf(persistent)); }

    public void setDistance(int distance) {
        if (distance < 1 || distance > 7) throw new IllegalArgumentException("Leaf distance must be 1..7");
        properties.put("distance", String.valueOf(distance));
    }
}
