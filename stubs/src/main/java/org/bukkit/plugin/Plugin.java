// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.generator.ChunkGenerator;

public interface Plugin {
    String getName();
    Server getServer();
    void onLoad();
    void onEnable();
    boolean isEnabled();
    ChunkGenerator getDefaultWorldGenerator(String worldName, String id);
}
