/*
 * Runs the /miverix guide command. The sender's world is chosen first, from the player's own world
 * or, for other senders, the first loaded world with a Miverix generator. The configured End world
 * gets the vault coordinates nearest the sender. A world whose Miverix generator has progression
 * gets a list of its site floors. Other worlds get a refusal.
 */
package dev.miverix.paper;

import dev.miverix.core.ProgressionLayout;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

final class ProgressionCommand implements CommandExecutor {
    private final MiverixPlugin plugin;
    private final String endWorldKey;

    ProgressionCommand(MiverixPlugin plugin, String endWorldKey) {
        this.plugin = plugin;
        this.endWorldKey = endWorldKey;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a single argument "guide", in any letter case, is accepted; anything else gets the
        // usage line. Every path returns true.
        if (args.length != 1 || !args[0].equalsIgnoreCase("guide")) {
            sender.sendMessage("Use /miverix guide");
            return true;
        }
        var world = worldFor(sender);
        if (world == null) {
            sender.sendMessage("No Miverix world is loaded.");
            return true;
        }
        // The End guide needs both the END environment and the configured world key; other End
        // worlds fall through to the generator check.
        if (world.getEnvironment() == World.Environment.THE_END &&
                world.getKey().toString().equals(endWorldKey)) {
            showEndGuide(sender, world);
        } else if (world.getGenerator() instanceof MiverixGenerator generator && generator.hasProgression()) {
            showPlanetGuide(sender, world, generator);
        } else {
            sender.sendMessage("Progression planets are not enabled in this world.");
        }
        return true;
    }

    private World worldFor(CommandSender sender) {
        // Consoles and other non-player senders use the first loaded world whose generator is
        // Miverix, or null when none is loaded.
        return sender instanceof Player player ? player.getWorld() :
                plugin.getServer().getWorlds().stream()
                        .filter(w -> w.getGenerator() instanceof MiverixGenerator)
                        .findFirst().orElse(null);
    }

    private void showEndGuide(CommandSender sender, World world) {
        Location origin = sender instanceof Player player ? player.getLocation() : world.getSpawnLocation();
        // Picks the centre of the 2048-block cell holding the origin. `floorDiv` keeps negative
        // coordinates in the right cell: x = -10 gives -1 * 2048 + 1024 = -1024, and x = 3000
        // gives 3072. The height in the message is fixed at 128.
        long x = Math.floorDiv(origin.getBlockX(), 2048L) * 2048L + 1024L;
        long z = Math.floorDiv(origin.getBlockZ(), 2048L) * 2048L + 1024L;
        sender.sendMessage("Outer-End vault: " + x + ", 128, " + z +
                ". Watch for shulkers; the vault holds an elytra.");
    }

    private void showPlanetGuide(CommandSender sender, World world, MiverixGenerator generator) {
        sender.sendMessage("Harvest the tree planet, craft planks and bridge to nearby resources. Destination floors:");
        for (var site : generator.progression(world).sites()) {
            // Players are not shown the portal site; console senders see it.
            if (site.kind() == ProgressionLayout.Kind.PORTAL && sender instanceof Player) continue;
            String name = switch (site.kind()) {
                case FARM -> "Farm: crops, sugar cane, bamboo, cocoa and mushrooms";
                case PASTURE -> "Pasture: breeding pairs for food, leather, wool and eggs";
                case QUARRY -> "Quarry: stone and coal";
                case IRON -> "Iron";
                case WATER -> "Water vessel";
                case LAVA -> "Lava reservoir";
                case BREWING -> "Brewing outpost: blazes and nether wart";
                case TEMPLATE -> "Guarded vault: netherite upgrade template";
                // Kinds without their own text, such as PORTAL for console senders, print their
                // enum name.
                default -> site.kind().name();
            };
            sender.sendMessage(name + " \u2014 " + site.x() + ", " + site.floorY() + ", " + site.z());
        }
        sender.sendMessage("Craft Eyes of Ender to find the End portal planet. Vaults in the outer End hold elytra and shulkers.");
    }
}
