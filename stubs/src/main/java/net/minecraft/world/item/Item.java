// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

public class Item {
    String id;

    @Override
    public String toString() {
        return id;
    }
}
