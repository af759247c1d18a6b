// Bukkit API stand-in.
package org.bukkit;

import java.util.List;
import org.bukkit.util.Vector;

public record Location(World world, double x, double y, double z) {
    public record Block(Material getType) {}

    public double getY() { return y; }
    public Vector toVector() { return new Vector(x, y, z); }
    public double distance(Location o) { return Math.hypot(Math.hypot(x - o.x, y - o.y), z - o.z); }
    public Block getBlock() { return new Block(world.getOrDefault(List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)), Material.AIR)); }
}
