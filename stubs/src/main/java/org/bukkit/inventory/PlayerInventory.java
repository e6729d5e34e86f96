// Stand-in for Bukkit's PlayerInventory: the main hand is slot 0.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(41); }

    /**
     * The slot is ignored and slot 0 always answers, where in Bukkit HAND follows the selected
     * hotbar slot.
     */
    public ItemStack getItem(EquipmentSlot slot) { return getItem(0); }

    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(0, item); }
}
