// Stand-in for a Minecraft world, all of air.
package org.bukkit;

public class World {}
