/*
 * Builds one MiverixGenerator in onLoad from the config's geometry, planet presets, progression
 * flag and base settings, and returns it for every world that asks for this plugin's generator.
 * onEnable registers the spawn-safety listener, the progression listener only when progression is
 * on, and the miverix command. If onLoad fails, generator stays null and the generator request
 * throws.
 */
package dev.miverix.paper;

import dev.miverix.core.Geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

public class MiverixPlugin extends JavaPlugin {
    private MiverixGenerator generator;

    @Override
    public void onLoad() {
        saveDefaultConfig();
        generator = new MiverixGenerator(
                loadGeometry(),
                loadPalettes(),
                getConfig().getBoolean("progression.enabled", true),
                BaseConfig.read(getConfig()));
    }

    private Geometry loadGeometry() {
        return new Geometry(
                getConfig().getInt("cell-size"),
                getConfig().getInt("min-radius"),
                getConfig().getInt("max-radius"),
                getConfig().getInt("gap"),
                getConfig().getInt("crust-thickness"));
    }

    private List<Palette> loadPalettes() {
        List<Palette> palettes = new ArrayList<>();
        for (Map<?, ?> entry : getConfig().getMapList("planets")) {
            try {
                palettes.add(Palette.from(entry));
            } catch (IllegalArgumentException exception) {
                // Names the failing preset in the message; a preset without a name shows as null.
                throw new IllegalArgumentException("Invalid planet preset: " + entry.get("name"), exception);
            }
        }
        return palettes;
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new SpawnSafety(), this);
        // Read even with progression off, since the command also receives it.
        String endKey = getConfig().getString("progression.end-world-key", "minecraft:the_end");
        if (generator.hasProgression()) {
            ProgressionListener progression = new ProgressionListener(endKey);
            getServer().getPluginManager().registerEvents(progression, this);
            // Worlds already loaded at enable time get their end vaults attached now.
            getServer().getWorlds().forEach(progression::attachEndVaults);
        }
        Objects.requireNonNull(getCommand("miverix"))
                .setExecutor(new ProgressionCommand(this, endKey));
    }

    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        if (id != null && !id.isEmpty()) {
            throw new IllegalArgumentException("Miverix has no generator IDs; use Miverix");
        }
        if (generator == null) {
            throw new IllegalStateException("Miverix configuration did not load");
        }
        return generator;
    }
}
