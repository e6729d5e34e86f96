// Stand-in for Bukkit's JavaPlugin: its server, data folder, plugin.yml commands and config.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoadOrder;

/**
 * Holds what the host hands a loaded plugin, and serves its declared commands and its config.yml.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private Path dataFolder;
    private String name;
    private PluginLoadOrder load;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** The host's part: what the server hands a plugin it loads. */
    @SuppressWarnings("unchecked")
    public final void init(Server server, Path dataFolder, Map<String, Object> description) {
        this.server = server;
        this.dataFolder = dataFolder;
        name = (String) description.get("name");
        load = PluginLoadOrder.valueOf((String) description.getOrDefault("load", "POSTWORLD"));
        var declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, entry) -> commands.put(command,
                new PluginCommand(entry == null ? null : (String) entry.get("usage"))));
    }

    @Override
    public String getName() { return name; }
    @Override
    public void onLoad() {}
    public void onEnable() {}
    @Override
    public boolean isEnabled() { return enabled; }
    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) { return null; }

    public Server getServer() { return server; }
    public PluginLoadOrder getLoad() { return load; }

    /** The host's part: marks the plugin enabled, then runs its onEnable. */
    public final void setEnabled() {
        enabled = true;
        onEnable();
    }

    public PluginCommand getCommand(String name) { return commands.get(name); }

    /** Writes the bundled config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        Path file = dataFolder.resolve("config.yml");
        if (Files.exists(file)) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalStateException("No bundled config.yml");
            Files.createDirectories(dataFolder);
            Files.copy(in, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        // Only the file is read here, while Bukkit also sets the bundled config.yml as defaults.
        if (config == null) config = FileConfiguration.load(dataFolder.resolve("config.yml"));
        return config;
    }
}
