// Stand-in for Bukkit's ConfigurationSection: values by dotted path in nested maps.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection {
    private final Map<String, Object> root;

    public ConfigurationSection(Map<String, Object> root) { this.root = root; }

    public Object get(String path, Object fallback) {
        Object value = root;
        for (String key : path.split("\\.")) {
            // A YAML key read as a number never matches here; Bukkit turns keys into strings.
            if (!(value instanceof Map<?, ?> map) || !map.containsKey(key)) return fallback;
            value = map.get(key);
        }
        return value;
    }

    public String getString(String path, String fallback) {
        Object value = get(path, null);
        return value != null ? value.toString() : fallback;
    }

    public int getInt(String path) { return get(path, 0) instanceof Number n ? n.intValue() : 0; }

    public boolean getBoolean(String path, boolean fallback) { return get(path, fallback) instanceof Boolean b ? b : fallback; }

    public List<Map<?, ?>> getMapList(String path) {
        return get(path, null) instanceof List<?> list
                ? list.stream().filter(Map.class::isInstance).<Map<?, ?>>map(Map.class::cast).toList() : List.of();
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        // Null is stored; Bukkit removes the entry instead.
        map.put(keys[keys.length - 1], value);
    }
}
