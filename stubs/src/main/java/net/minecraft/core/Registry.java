// Stand-in for Minecraft's Registry: values by id, filled while registration runs.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

/**
 * Ids here are plain strings, not resource locations as in the game.
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<String, T> values = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public void register(String id, T value) {
        if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id + " in " + key);
    }

    public T getValue(String id) {
        return values.get(id);
    }
}
