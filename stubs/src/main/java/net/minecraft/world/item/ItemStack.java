// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

/**
 * getItem on EMPTY gives null here, where the game gives air.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
