// Stand-in for Bukkit's Server, with the host's part: creating worlds, typing commands, joining and respawning.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import io.papermc.paper.event.player.AsyncPlayerSpawnLocationEvent;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoadOrder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager(this);
    private final List<World> worlds = new ArrayList<>();

    public PluginManager getPluginManager() { return pluginManager; }
    public List<World> getWorlds() { return List.copyOf(worlds); }

    /** Runs each loaded plugin's onLoad. */
    public void loadPlugins() {
        pluginManager.getPlugins().forEach(Plugin::onLoad);
    }

    /** Enables the plugins of one load order: STARTUP ones before the worlds are created, POSTWORLD ones after. */
    public void enablePlugins(PluginLoadOrder order) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (plugin instanceof JavaPlugin java && java.getLoad() == order) java.setEnabled();
        }
    }

    /** Creates a world; a generator setting "Plugin" or "Plugin:id" asks that plugin, once enabled, for its generator. */
    public World createWorld(String key, World.Environment environment, long seed, String generatorSetting) {
        NamespacedKey id = NamespacedKey.fromString(key);
        ChunkGenerator generator = null;
        if (generatorSetting != null) {
            String[] parts = generatorSetting.split(":", 2);
            Plugin plugin = pluginManager.getPlugin(parts[0]);
            if (plugin != null && plugin.isEnabled()) {
                generator = plugin.getDefaultWorldGenerator(id.key(), parts.length > 1 ? parts[1] : null);
            } else {
                System.err.println("Could not set generator for world '" + id.key() + "': plugin '" + parts[0]
                        + "' is not enabled yet (is it load: STARTUP?)");
            }
        }
        World world = new World(id, environment, seed, generator);
        worlds.add(world);
        pluginManager.callEvent(new WorldInitEvent(world));
        return world;
    }

    /** A command line as typed, without the slash, reaches the plugin command of that name. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** A player joins at a saved location, or, when new, near the first world's spawn. */
    public Player join(String name, Location saved) {
        Player player = new Player(this, name);
        var event = new AsyncPlayerSpawnLocationEvent(saved != null ? saved : spread(player), saved == null);
        pluginManager.callEvent(event);
        player.teleport(event.getSpawnLocation());
        return player;
    }

    /** A player respawns at a bed, or without one near the first world's spawn. */
    public void respawn(Player player, Location bed) {
        var event = new PlayerRespawnEvent(bed != null ? bed : spread(player), bed != null, false);
        pluginManager.callEvent(event);
        player.teleport(event.getRespawnLocation());
    }

    // Vanilla scatters spawns without a bed over the spawn radius of 10 blocks.
    private Location spread(Player player) {
        Location spawn = worlds.getFirst().getSpawnLocation();
        // Seeded by the name's hash, so a player gets the same offset every time, where the game
        // draws it at random; nextInt(21) - 10 gives -10 to 10.
        Random random = new Random(player.getName().hashCode());
        return new Location(spawn.getWorld(), spawn.getX() + random.nextInt(21) - 10, spawn.getY(),
                spawn.getZ() + random.nextInt(21) - 10);
    }
}
