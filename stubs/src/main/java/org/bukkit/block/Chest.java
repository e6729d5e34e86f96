// Stand-in for Bukkit's Chest block state.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
    private Inventory inventory = new Inventory(27);

    public Inventory getSnapshotInventory() { return inventory; }

    @Override
    protected BlockState copy() {
        Chest copy = (Chest) super.copy();
        copy.inventory = new Inventory(27);
        copy.inventory.setContents(inventory.getContents());
        return copy;
    }
}
