// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Its location never changes, unlike a flying firework.
 */
public record Firework(UUID getUniqueId, Location getLocation, Object getShooter, FireworkMeta getFireworkMeta) {
    public World getWorld() { return getLocation.world(); }
}
