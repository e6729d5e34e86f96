// Stand-in for Bukkit's EventPriority; handlers run in this order.
package org.bukkit.event;

/**
 * Bukkit also has LOW, HIGHEST and MONITOR, which cannot be used here.
 */
public enum EventPriority { LOWEST, NORMAL, HIGH }
