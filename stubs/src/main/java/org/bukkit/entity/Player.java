// Stand-in for Bukkit's Player, with the host's part of a click.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<Material, Integer> cooldowns = new EnumMap<>(Material.class);
    private final List<String> messages = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    /**
     * Cooldowns never count down here, so one stays active until set to zero; in the game it
     * expires after the given ticks.
     */
    public boolean hasCooldown(Material material) { return cooldowns.getOrDefault(material, 0) > 0; }
    public void setCooldown(Material material, int ticks) { cooldowns.put(material, ticks); }

    public Location getEyeLocation() {
        Location at = getLocation();
        return new Location(at.getWorld(), at.getX(), at.getY() + 1.62, at.getZ());
    }

    @Override
    public void sendMessage(String message) { messages.add(message); }

    /** The messages this player has been sent. */
    public List<String> getMessages() { return messages; }

    /** The player clicks with the main hand; the event goes to the plugins' listeners. */
    public PlayerInteractEvent interact(Action action) {
        var event = new PlayerInteractEvent(this, action, inventory.getItem(EquipmentSlot.HAND), EquipmentSlot.HAND);
        server.getPluginManager().callEvent(event);
        return event;
    }
}
