// Stand-in for Bukkit's EquipmentSlot.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND }
