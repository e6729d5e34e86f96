/*
 * Runs the Miverix plugin through a server start order and prints what came back. The plugin is
 * loaded from a temporary folder and STARTUP plugins are enabled. Next come an overworld using the
 * "Miverix" generator and an End with no generator named, followed by POSTWORLD. The program
 * prints the spawn and the blocks under it, runs the guide command from the console and as a
 * player, and reads coordinates from the guide lines to inspect the pasture and, later, the End
 * vault. In between it throws an ender eye and respawns the player.
 */
package dev.miverix.example;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginLoadOrder;

/** Plays the Paper server's part for the Miverix plugin and prints what came back. */
public final class PaperExample {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.getPluginManager().loadPlugin(Files.createTempDirectory("plugins"));
        server.loadPlugins();
        server.enablePlugins(PluginLoadOrder.STARTUP);
        // Both worlds share the seed 2026. Only the overworld names the Miverix generator, and the
        // End passes null.
        World world = server.createWorld("minecraft:overworld", World.Environment.NORMAL, 2026L, "Miverix");
        World end = server.createWorld("minecraft:the_end", World.Environment.THE_END, 2026L, null);
        server.enablePlugins(PluginLoadOrder.POSTWORLD);

        Location spawn = world.getSpawnLocation();
        // Chunk (0, 0) is loaded before blocks at x 0, z 0 are read, so the spawn column exists
        // when it is queried.
        world.loadChunk(0, 0);
        System.out.println("Spawn " + at(spawn) + " stands on " + world.getBlockData(0, spawn.getBlockY() - 1, 0).getAsString()
                + ", core " + world.getType(0, spawn.getBlockY() - 10, 0));

        // The console sender is a lambda that prints each message it receives.
        server.dispatchCommand(m -> System.out.println("[console] " + m), "miverix guide");
        Player alex = server.join("Alex", null);
        System.out.println("Alex joins at " + at(alex.getLocation()));
        server.dispatchCommand(alex, "miverix guide");
        alex.getMessages().forEach(m -> System.out.println("[Alex] " + m));

        // floor takes the last three integers from the guide line starting with "Pasture". The >>
        // 4 turns block x and z into chunk coordinates and rounds down for negatives, so -17
        // becomes -2.
        int[] pasture = floor(alex.getMessages(), "Pasture");
        world.loadChunk(pasture[0] >> 4, pasture[2] >> 4);
        Map<String, Integer> animals = new TreeMap<>();
        // Counts every entity in the world by type name, not only those in the pasture chunk. The
        // TreeMap keeps the printed order stable.
        world.getEntities().forEach(e -> animals.merge(e.getType().name(), 1, Integer::sum));
        System.out.println("Pasture floor " + world.getType(pasture[0], pasture[1], pasture[2]) + ", animals " + animals);

        // Three eyes go in the hand before the right-click, so the hand stack and cooldown printed
        // afterwards show what the throw used up.
        alex.getInventory().setItem(EquipmentSlot.HAND, new ItemStack(Material.ENDER_EYE, 3));
        alex.interact(Action.RIGHT_CLICK_AIR);
        for (Entity e : world.getEntities()) {
            if (e instanceof EnderSignal eye) System.out.println("Eye of Ender flies toward " + at(eye.getTargetLocation()));
        }
        System.out.println("Alex holds " + alex.getInventory().getItem(EquipmentSlot.HAND)
                + ", eye cooldown " + alex.hasCooldown(Material.ENDER_EYE));

        // The player is moved far from spawn first, so the respawn position printed next can be
        // told apart from where they stood.
        alex.teleport(new Location(world, 300, 90, -40));
        server.respawn(alex, null);
        System.out.println("Alex respawns at " + at(alex.getLocation()));

        alex.teleport(new Location(end, 100, 50, 0));
        // Clearing the stored messages makes getFirst return the first line of the End guide
        // rather than a line from the earlier guides.
        alex.getMessages().clear();
        server.dispatchCommand(alex, "miverix guide");
        System.out.println("[Alex in the End] " + alex.getMessages().getFirst());
        int[] vault = floor(alex.getMessages(), "Outer-End vault");
        end.loadChunk(vault[0] >> 4, vault[2] >> 4);
        // The spawner is read two blocks above the vault floor and the chest at offset (+4, +1,
        // +3). Each cast throws ClassCastException if a different block state is found there.
        var spawner = (CreatureSpawner) end.getBlockState(vault[0], vault[1] + 2, vault[2]);
        var chest = (Chest) end.getBlockState(vault[0] + 4, vault[1] + 1, vault[2] + 3);
        System.out.println("Vault floor " + end.getType(vault[0], vault[1], vault[2]) + ", spawner of "
                + spawner.getSpawnedType() + ", chest " + Arrays.asList(chest.getSnapshotInventory().getContents()).subList(0, 2));
    }

    private static String at(Location l) {
        // Prints the exact double coordinates, so fractional positions show as they are.
        return "(" + l.getX() + ", " + l.getY() + ", " + l.getZ() + ")";
    }

    // The x, y, z that a guide line starting with the label ends with.
    private static int[] floor(List<String> lines, String label) {
        // orElseThrow throws NoSuchElementException when no line starts with the label.
        String line = lines.stream().filter(l -> l.startsWith(label)).findFirst().orElseThrow();
        // The lazy prefix and the trailing \D* leave only the last three comma-separated integers.
        // For example, "Pasture at 120, 64, -80." becomes "120 64 -80". A line that does not match
        // is returned unchanged, and parseInt then throws.
        String[] xyz = line.replaceAll("^.*?(-?\\d+), (-?\\d+), (-?\\d+)\\D*$", "$1 $2 $3").split(" ");
        return new int[] {Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])};
    }
}
