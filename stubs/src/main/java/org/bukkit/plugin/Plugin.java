// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.generator.ChunkGenerator;

public interface Plugin {
    String getName();
    void onLoad();
    boolean isEnabled();
    ChunkGenerator getDefaultWorldGenerator(String worldName, String id);
}
