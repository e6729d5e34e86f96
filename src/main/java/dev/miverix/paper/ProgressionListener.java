/*
 * Adds the End-vault populator to the configured End world as it initialises. Also takes over
 * Ender eye throws in Miverix progression worlds: the vanilla use is denied, and a custom eye
 * signal is spawned that flies toward the portal site's floor centre.
 */
package dev.miverix.paper;

import dev.miverix.core.ProgressionLayout;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

final class ProgressionListener implements Listener {
    private final String endWorldKey;

    ProgressionListener(String endWorldKey) {
        this.endWorldKey = endWorldKey;
    }

    void attachEndVaults(World world) {
        // The `noneMatch` guard keeps repeated calls for the same world from stacking duplicate
        // populators.
        if (world.getEnvironment() == World.Environment.THE_END &&
                world.getKey().toString().equals(endWorldKey) &&
                world.getPopulators().stream().noneMatch(p -> p instanceof ProgressionPopulator))
            world.getPopulators().add(new ProgressionPopulator());
    }

    @EventHandler
    public void onWorldInit(WorldInitEvent event) {
        attachEndVaults(event.getWorld());
    }

    /**
     * HIGH priority runs after lower-priority handlers, so a DENY they set is seen by `isEyeThrow`
     * and leaves the throw alone.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onEye(PlayerInteractEvent event) {
        if (!isEyeThrow(event)) return;
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.SPECTATOR || player.hasCooldown(Material.ENDER_EYE)) return;
        World world = player.getWorld();
        if (!(world.getGenerator() instanceof MiverixGenerator generator) ||
                !generator.hasProgression()) return;
        var portal = generator.progression(world).site(ProgressionLayout.Kind.PORTAL);
        Location target = new Location(world, portal.x() + .5, portal.floorY() + 1,
                portal.z() + .5);
        // Denying the item use suppresses the vanilla eye throw, so only the signal spawned here
        // flies.
        event.setUseItemInHand(Event.Result.DENY);
        // The target is set in the spawn callback, before the entity is added to the world.
        EnderSignal signal = world.spawn(player.getEyeLocation(), EnderSignal.class,
                eye -> eye.setTargetLocation(target));
        // The eye is used up and the 10-tick cooldown applied only when the signal actually
        // spawned.
        if (!signal.isValid()) return;
        consumeEye(player, event.getHand());
        player.setCooldown(Material.ENDER_EYE, 10);
    }

    private static boolean isEyeThrow(PlayerInteractEvent event) {
        return event.getAction() == Action.RIGHT_CLICK_AIR &&
                event.getItem() != null && event.getItem().getType() == Material.ENDER_EYE &&
                event.getHand() != null && event.useItemInHand() != Event.Result.DENY;
    }

    private static void consumeEye(Player player, EquipmentSlot hand) {
        // Creative players keep their eye. Otherwise a copy of the held stack, one smaller,
        // replaces it in the hand that threw.
        if (player.getGameMode() == GameMode.CREATIVE) return;
        ItemStack held = player.getInventory().getItem(hand).clone();
        held.setAmount(held.getAmount() - 1);
        player.getInventory().setItem(hand, held);
    }
}
