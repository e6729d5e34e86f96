/*
 * Tests that BaseConfig.read fills in defaults for missing keys and refuses each malformed value.
 */
package dev.miverix.paper;

import static org.junit.jupiter.api.Assertions.*;

import dev.miverix.core.WorldBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.junit.jupiter.api.Test;

class BaseConfigTest {
    private static WorldBase read(Map<String, Object> base) {
        // The map is wrapped under the "base" key, the section read expects, in a mutable HashMap.
        return BaseConfig.read(new ConfigurationSection(new HashMap<>(Map.of("base", base))));
    }

    @Test
    void readsTheBaseWithDefaultsOrRefusesIt() {
        assertEquals(new WorldBase(WorldBase.Mode.NOTHING, -60, 3), read(Map.of()));
        // The mode is accepted with surrounding spaces and in any case, and a depth of 4.0 counts
        // as the whole number 4.
        assertEquals(new WorldBase(WorldBase.Mode.LAVA, 10, 4), read(Map.of("mode", " Lava ", "height", 10, "depth", 4.0)));
        // These are refused: an unknown mode, a fractional height, a depth that is text, and a
        // depth of 0.
        for (Map<String, Object> bad : List.of(Map.<String, Object>of("mode", "magma"), Map.<String, Object>of("height", 2.5),
                Map.<String, Object>of("depth", "three"), Map.<String, Object>of("depth", 0))) {
            assertThrows(IllegalArgumentException.class, () -> read(bad), bad::toString);
        }
    }
}
