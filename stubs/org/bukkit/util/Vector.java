// Bukkit API stand-in: each operation changes the vector and returns it.
package org.bukkit.util;

/**
 * Without equals, vectors compare by identity, unlike Bukkit's.
 */
public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public Vector subtract(Vector v) { return add(new Vector(-v.x, -v.y, -v.z)); }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public Vector normalize() { return multiply(1 / Math.hypot(Math.hypot(x, y), z)); }
    public double getY() { return y; }
    public Vector setY(double y) { this.y = y; return this; }
    @Override public String toString() { return x + "," + y + "," + z; }
}
