// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.util.Vector;

public record Location(World world, double x, double y, double z) {
    public record Block(Material getType) {}

    public double getY() { return y; }
    public Vector toVector() { return new Vector(x, y, z); }
    public double distance(Location o) { return Math.hypot(Math.hypot(x - o.x, y - o.y), z - o.z); }
    /**
     * Every block is air in this stub.
     */
    public Block getBlock() { return new Block(Material.AIR); }
}
