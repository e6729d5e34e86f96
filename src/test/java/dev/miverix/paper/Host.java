/*
 * Starts a server with the Miverix plugin in the usual order, with one hook: the plugin's default
 * config is written and passed to the edit callback before loadPlugins runs. Worlds are created
 * between the STARTUP and POSTWORLD phases only when asked for.
 */
package dev.miverix.paper;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginLoadOrder;

/** The stand-in server started as Paper starts it, with the plugin's config.yml edited before the plugin loads. */
final class Host {
    final Server server = new Server();
    final MiverixPlugin plugin;
    World world, end;

    Host(Consumer<ConfigurationSection> edit, boolean worlds) throws IOException {
        plugin = (MiverixPlugin) server.getPluginManager().loadPlugin(Files.createTempDirectory("plugins"));
        // The defaults are saved before the edit, so tests change only the keys they care about
        // and the plugin reads the edited config when it loads.
        plugin.saveDefaultConfig();
        edit.accept(plugin.getConfig());
        server.loadPlugins();
        server.enablePlugins(PluginLoadOrder.STARTUP);
        // Without worlds, world and end stay null, so generator() throws NullPointerException on
        // such a host.
        if (worlds) {
            world = server.createWorld("minecraft:overworld", World.Environment.NORMAL, 42, "Miverix");
            end = server.createWorld("minecraft:the_end", World.Environment.THE_END, 42, null);
        }
        server.enablePlugins(PluginLoadOrder.POSTWORLD);
    }

    Host() throws IOException { this(c -> {}, true); }

    MiverixGenerator generator() { return (MiverixGenerator) world.getGenerator(); }

    /**
     * The console sender appends each message to the list, which is returned once the command has
     * run.
     */
    List<String> console(String command) {
        List<String> out = new ArrayList<>();
        server.dispatchCommand(out::add, command);
        return out;
    }
}
