// Stand-in for Minecraft's ResourceKey: a registry name and a location in it.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, String location) {
}
