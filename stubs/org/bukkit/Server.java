// Stand-in for the Minecraft server and its plugin manager.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<UUID, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new HashMap<>();
    private long now;

    // A boost, then a mace hit before and after 20 seconds.
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable(new File("plugins"));
        Location at = new Location(new World(), 0.5, 64, 0.5);
        Player player = new Player(at, new ItemStack(Material.MACE), new ItemStack(Material.CROSSBOW));
        server.join(player);
        server.explode(server.launch(player, new Location(at.world(), 1.5, 64, 1), new FireworkMeta(2, List.of())));
        System.out.println("Velocity: " + player.getVelocity());
        for (int i = 0; i < 2; i++, server.tick(400))
            System.out.println("Mace hit cancelled at tick " + server.now + ": " + server.callEvent(new EntityDamageByEntityEvent(player, at, 8)).isCancelled());
    }

    public JavaPlugin enable(File pluginsFolder) throws Exception {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.get("name") + "/config.yml"));
        plugin.onEnable();
        return plugin;
    }
    public void join(Player player) { players.put(player.getUniqueId(), player); }
    public Player getPlayer(UUID id) { return players.get(id); }
    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Unlike Bukkit, handlers run in listener and reflection order with no priorities, and the
     * event is returned for tests to inspect.
     */
    public <E> E callEvent(E event) {
        try {
            for (Listener listener : listeners) for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return event;
    }
    public Firework launch(Object shooter, Location at, FireworkMeta meta) {
        return (Firework) callEvent(new ProjectileLaunchEvent(new Firework(UUID.randomUUID(), at, shooter, meta))).getEntity();
    }
    /**
     * Only the event fires; unlike a real server, nothing is removed or damaged, so the same
     * firework can explode again.
     */
    public void explode(Firework firework) { callEvent(new FireworkExplodeEvent(firework)); }
    public void schedule(Runnable task, long delay) { tasks.put(task, now + delay); }
    public void tick(long ticks) {
        now += ticks;
        for (Runnable task : List.copyOf(tasks.keySet())) if (tasks.get(task) <= now && tasks.remove(task) != null) task.run();
    }
}
