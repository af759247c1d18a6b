// Bukkit API stand-in.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent {
    private final Object damager, entity;
    private double damage;
    private boolean cancelled;
    /**
     * Takes any objects, so tests may pass a world as entity.
     */
    public EntityDamageByEntityEvent(Object damager, Object entity, double damage) { this.damager = damager; this.entity = entity; this.damage = damage; }
    public Object getDamager() { return damager; }
    public Object getEntity() { return entity; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
