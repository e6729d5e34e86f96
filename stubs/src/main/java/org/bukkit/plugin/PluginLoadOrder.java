// Stand-in for Bukkit's PluginLoadOrder: when plugin.yml's `load` has the server enable a plugin.
package org.bukkit.plugin;

public enum PluginLoadOrder {
    STARTUP,
    POSTWORLD
}
