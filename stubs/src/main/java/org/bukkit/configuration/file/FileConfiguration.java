// Stand-in for Bukkit's FileConfiguration: a YAML file read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private FileConfiguration(Map<String, Object> root) { super(root); }

    /** A missing file reads as an empty configuration. */
    public static FileConfiguration load(Path file) {
        if (!Files.exists(file)) return new FileConfiguration(new LinkedHashMap<>());
        try (Reader reader = Files.newBufferedReader(file)) {
            // A top-level YAML list or scalar fails here with ClassCastException; Bukkit reports
            // InvalidConfigurationException.
            Map<String, Object> root = new Yaml().load(reader);
            return new FileConfiguration(root != null ? root : new LinkedHashMap<>());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
