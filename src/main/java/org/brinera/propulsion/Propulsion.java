/*
 * Turns a firework fired while a player holds a crossbow into a rocket jump for that player. The
 * launch handler maps the firework's UUID to the shooter's UUID. The explode handler reads that
 * entry and schedules its removal one tick later. If the shooter is close enough, below the height
 * cap and not in water or lava, it pushes them away from the blast with a force set by the
 * firework's data, then locks mace and spear hits for a set time. While the entry exists, the
 * shooter takes only a fifth of that firework's damage.
 */
package org.brinera.propulsion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FireworkExplodeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public final class Propulsion extends JavaPlugin implements Listener {

    /**
     * Maps firework entity UUID to shooter UUID. Entries exist only for crossbow launches.
     */
    private final Map<UUID, UUID> fireworkShooters = new HashMap<>();
    /**
     * Players whose mace hits are cancelled. They are added after a boost and removed by a delayed
     * task.
     */
    private final Set<UUID> maceDisabled = new HashSet<>();
    private final Set<UUID> spearDisabled = new HashSet<>();
    
    /**
     * Y level that blocks a boost outright and also caps the upward velocity.
     */
    private double maxHeight;
    private boolean disableMace;
    private boolean disableSpear;
    private int disableDurationSeconds;

    private static final double BOOST_RANGE = 6.0;
    
    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadConfigValues();
        getServer().getPluginManager().registerEvents(this, this);
    }
    private void loadConfigValues() {
        // Re-reads the file so the getters below see its current values. Missing keys fall back to
        // the given defaults.
        reloadConfig();
        maxHeight = getConfig().getDouble("firework-max-height", 150.0);
        disableMace = getConfig().getBoolean("disable-mace.enabled", true);
        disableSpear = getConfig().getBoolean("disable-spear.enabled", true);
        // Converted to ticks (times 20) when scheduled.
        disableDurationSeconds = getConfig().getInt("weapon-disable-duration-seconds", 20);
    }
    @Override
    public void onDisable() {
        fireworkShooters.clear();
        maceDisabled.clear();
        spearDisabled.clear();
    }

    @EventHandler
    public void onFireworkLaunch(ProjectileLaunchEvent event) {
        if (!(event.getEntity() instanceof Firework firework)) return;
        if (!(firework.getShooter() instanceof Player player)) return;

        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();
        
        // Either hand counts, so any firework launched while a crossbow is held is recorded,
        // whichever item fired it.
        boolean isCrossbow = mainHand.getType() == Material.CROSSBOW || offHand.getType() == Material.CROSSBOW;
        if (isCrossbow) {
            fireworkShooters.put(firework.getUniqueId(), player.getUniqueId());
        }
    }

    @EventHandler
    public void onFireworkExplode(FireworkExplodeEvent event) {
        Firework firework = event.getEntity();
        // Dropped a tick later, after the blast hurts the shooter, so each firework boosts once.
        UUID shooterId = fireworkShooters.get(firework.getUniqueId());
        
        // Fireworks without an entry give no boost.
        if (shooterId == null) return;
        new BukkitRunnable() {
            @Override
            public void run() {
                fireworkShooters.remove(firework.getUniqueId());
            }
        }.runTaskLater(this, 1);
        
        Player player = getServer().getPlayer(shooterId);
        if (player == null) return;
        // Location.distance throws for locations in different worlds, so this check must come
        // first.
        if (player.getWorld() != firework.getWorld()) return;
        
        if (player.getLocation().distance(firework.getLocation()) > BOOST_RANGE) return;
        
        if (player.getLocation().getY() >= maxHeight) return;
        
        // The block at the player's feet.
        Material blockType = player.getLocation().getBlock().getType();
        if (blockType == Material.WATER || blockType == Material.LAVA) return;

        // Calculate boost power based on firework properties
        AtomicReference<Double> power = new AtomicReference<>(1.0);
        FireworkMeta meta = firework.getFireworkMeta();
        power.updateAndGet(v -> v + meta.getPower() * 0.35);
        // Each effect adds 0.2 plus colour, fade, trail and flicker bonuses. The AtomicReference
        // lets the lambdas add into a local. Example: power 2 with one effect of 2 colours, 1 fade
        // and a trail gives 1 + 0.7 + 0.2 + 0.16 + 0.05 + 0.12 = 2.23.
        meta.getEffects().forEach(effect -> {
            power.updateAndGet(v -> v + 0.2);
            power.updateAndGet(v -> v + effect.getColors().size() * 0.08);
            power.updateAndGet(v -> v + effect.getFadeColors().size() * 0.05);
            if (effect.hasTrail()) power.updateAndGet(v -> v + 0.12);
            if (effect.hasFlicker()) power.updateAndGet(v -> v + 0.12);
        });

        // Unit vector from the firework to the player, so the push points away from the blast.
        Vector direction = player.getLocation().toVector()
            .subtract(firework.getLocation().toVector())
            .normalize();
        // Added after normalising, so the vector is a little longer than 1 before it is scaled.
        direction.setY(direction.getY() + 0.25);
        
        Vector velocity = direction.multiply(power.get());
        // Added to the current velocity, so the boost stacks with existing motion.
        Vector finalVelocity = player.getVelocity().add(velocity);
        
        // Height protection logic
        if (player.getLocation().getY() + finalVelocity.getY() * 6 > maxHeight) {
            // Treats six ticks of travel as the rise. Example: cap 150, Y 140, vy 3 gives 158, so
            // vy becomes 10/6 ≈ 1.67. The value is never negative.
            finalVelocity.setY(Math.max(0, (maxHeight - player.getLocation().getY()) / 6));
        }

        player.setVelocity(finalVelocity);
        disableWeapons(player);
    }

    private void disableWeapons(Player player) {
        UUID uuid = player.getUniqueId();
        if (disableMace) maceDisabled.add(uuid);
        if (disableSpear) spearDisabled.add(uuid);
        
        new BukkitRunnable() {
            @Override
            public void run() {
                maceDisabled.remove(uuid);
                spearDisabled.remove(uuid);
            }
        }.runTaskLater(this, disableDurationSeconds * 20L);
    }

    @EventHandler
    public void onFireworkDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Firework firework)) return;
        if (!(event.getEntity() instanceof Player damaged)) return;
        
        // Works because the entry stays until a tick after the explosion.
        UUID shooterId = fireworkShooters.get(firework.getUniqueId());
        if (shooterId == null) return;
        if (!damaged.getUniqueId().equals(shooterId)) return;
        
        event.setDamage(event.getDamage() * 0.2);
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        // Only direct hits by players count, judged by the item in the main hand at hit time.
        if (!(event.getDamager() instanceof Player attacker)) return;
        ItemStack item = attacker.getInventory().getItemInMainHand();
        Material type = item.getType();
        UUID uuid = attacker.getUniqueId();
        if (disableMace && maceDisabled.contains(uuid)) {
            // Matched by name, so no MACE enum constant is referenced.
            if (type.name().equals("MACE")) {
                event.setCancelled(true);
                event.setDamage(0);
                return;
            }
        }
        if (disableSpear && spearDisabled.contains(uuid)) {
            // A substring match: any material whose name contains either word is blocked.
            if (type.name().contains("TRIDENT") || type.name().contains("SPEAR")) {
                event.setCancelled(true);
                event.setDamage(0);
            }
        }
    }
}
