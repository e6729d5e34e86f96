// Stand-in for Bukkit's PlayerInventory: the main hand is slot 0, the off hand slot 40.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(41); }

    public ItemStack getItem(EquipmentSlot slot) { return getItem(slot == EquipmentSlot.HAND ? 0 : 40); }

    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(slot == EquipmentSlot.HAND ? 0 : 40, item); }
}
