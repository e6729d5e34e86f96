// Stand-in for Bukkit's Biome.
package org.bukkit.block;

public enum Biome { PLAINS }
