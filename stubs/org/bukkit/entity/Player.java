// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public record Player(UUID getUniqueId, Location getLocation, Inventory getInventory, Vector velocity) {
    public record Inventory(ItemStack getItemInMainHand, ItemStack getItemInOffHand) {}

    public Player(Location at, ItemStack mainHand, ItemStack offHand) { this(UUID.randomUUID(), at, new Inventory(mainHand, offHand), new Vector(0, 0, 0)); }
    public World getWorld() { return getLocation.world(); }
    public Vector getVelocity() { return new Vector(0, 0, 0).add(velocity); }
    /**
     * Setting velocity never moves the player; its location stays fixed.
     */
    public void setVelocity(Vector to) { velocity.multiply(0).add(to); }
}
