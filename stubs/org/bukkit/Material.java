// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, CROSSBOW, MACE, TRIDENT, WATER, LAVA }
