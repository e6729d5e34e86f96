// Stand-in for Minecraft's Relative: which parts of a teleport are relative; none is named here.
package net.minecraft.world.entity;

public enum Relative {
}
