// Stand-in for Bukkit's BlockData: a material with its block-state properties.
package org.bukkit.block.data;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class BlockData {
    private final Material material;
    protected final Map<String, String> properties = new TreeMap<>();

    /** The host's part: reads "[key=value,...]" (or "" for the default state). */
    public BlockData(Material material, String data) {
        this.material = material;
        read(data);
    }

    protected final void read(String data) {
        if (data.isEmpty()) return;
        if (!data.startsWith("[") || !data.endsWith("]")) throw new IllegalArgumentException("Bad block data: " + data);
        for (String pair : data.substring(1, data.length() - 1).split(",")) {
            String[] kv = pair.split("=");
            if (kv.length != 2) throw new IllegalArgumentException("Bad block property: " + pair);
            // Any property is kept; Bukkit rejects one the material does not have.
            properties.put(kv[0].trim(), kv[1].trim());
        }
    }

    public Material getMaterial() { return material; }

    public String getAsString() {
        StringBuilder text = new StringBuilder("minecraft:" + material.name().toLowerCase(Locale.ROOT));
        properties.forEach((k, v) -> text.append(text.indexOf("[") < 0 ? "[" : ",").append(k).append('=').append(v));
        return properties.isEmpty() ? text.toString() : text.append(']').toString();
    }
}
