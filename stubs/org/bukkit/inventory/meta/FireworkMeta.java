// Bukkit API stand-in; colours as RGB values.
package org.bukkit.inventory.meta;

import java.util.List;

public record FireworkMeta(int getPower, List<Effect> getEffects) {
    public record Effect(List<Integer> getColors, List<Integer> getFadeColors, boolean hasTrail, boolean hasFlicker) {}
}
