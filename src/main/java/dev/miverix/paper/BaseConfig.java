/*
 * Reads the world base mode, height and depth from configuration into a WorldBase, defaulting to
 * mode "nothing", height -60 and depth 3.
 */
package dev.miverix.paper;

import dev.miverix.core.WorldBase;

import org.bukkit.configuration.ConfigurationSection;

final class BaseConfig {
    private BaseConfig() {}

    static WorldBase read(ConfigurationSection config) {
        WorldBase.Mode mode = WorldBase.Mode.parse(config.getString("base.mode", "nothing"));
        return new WorldBase(
                mode,
                integer(config, "base.height", -60),
                integer(config, "base.depth", 3));
    }

    private static int integer(
            ConfigurationSection config, String path, int fallback) {
        Object value = config.get(path, fallback);
        // 3.0 passes as 3, while 3.5, text, or a value beyond int range fails this test and is
        // rejected.
        if (value instanceof Number number && number.doubleValue() == number.intValue()) {
            return number.intValue();
        }
        throw new IllegalArgumentException(path + " must be an integer");
    }
}
