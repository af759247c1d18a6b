// Tests of Propulsion on the stand-in server.
package org.brinera.propulsion;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.List;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PropulsionTest {
    /**
     * JUnit gives each test a new folder, so no test sees a config.yml written by an earlier one.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final World world = new World();
    private Server server = new Server();
    private JavaPlugin plugin;
    /**
     * Holds the most recent launch only; boost explodes this one, so the player launched last is
     * the one boosted.
     */
    private Firework firework;

    @Before
    public void enable() throws Exception { plugin = server.enable(folder.getRoot()); }

    // Joins a player and launches their firework of power 2.23 from 2 blocks towards -x.
    private Player launch(Material mainHand, Material offHand) {
        Player player = new Player(new Location(world, 0.5, 64, 0.5), new ItemStack(mainHand), new ItemStack(offHand));
        server.join(player);
        firework = server.launch(player, new Location(world, -1.5, 64, 0.5),
            new FireworkMeta(2, List.of(new FireworkMeta.Effect(List.of(1, 2), List.of(3), true, false))));
        return player;
    }
    /**
     * Reports the velocity as "x,y,z" text, the format of the stub Vector.
     */
    private String boost(Player player) {
        server.explode(firework);
        return player.getVelocity().toString();
    }
    /**
     * A hit of 8 by the player on the world; true when a listener cancelled it.
     */
    private boolean locked(Player attacker) {
        return server.callEvent(new EntityDamageByEntityEvent(attacker, world, 8)).isCancelled();
    }

    @Test
    public void readsTheConfigFileThatItWrites() throws Exception {
        Path config = Path.of(folder.getRoot() + "/Propulsion/config.yml");
        // Every "150.0" becomes "66" and the first "true" becomes "false", so the written file
        // must contain both texts.
        Files.writeString(config, Files.readString(config).replace("150.0", "66").replaceFirst("true", "false"));
        // A new server carries no listeners from the @Before enable, so only the plugin that reads
        // the edited file reacts.
        server = new Server();
        server.enable(folder.getRoot());
        Player player = launch(MACE, CROSSBOW);
        // Against the defaults in the next test, y drops from 0.5575 to 0.3333..., and the hit
        // below is not locked.
        assertEquals("2.23,0.3333333333333333,0.0", boost(player));
        assertFalse(locked(player));
    }

    @Test
    public void boostsOnceAwayFromTheBlastWithinItsRules() {
        Player player = launch(MACE, CROSSBOW);
        // The positive x of 2.23 points away from the firework at x -1.5.
        assertEquals("2.23,0.5575,0.0", boost(player));
        server.tick(1);
        // Exploding the same firework a tick later gives the same velocity text.
        assertEquals("2.23,0.5575,0.0", boost(player));
        assertEquals("0.0,0.0,0.0", boost(launch(MACE, TRIDENT)));
    }

    @Test
    public void locksMaceAndTridentHitsForTheSetTime() {
        Player mace = launch(MACE, CROSSBOW);
        boost(mace);
        Player trident = launch(TRIDENT, CROSSBOW);
        boost(trident);
        // The lock holds at tick 399 and ends at tick 400 for a mace and a trident in the main
        // hand alike.
        server.tick(399);
        assertTrue(locked(mace) && locked(trident));
        server.tick(1);
        assertFalse(locked(mace) || locked(trident));
    }

    @Test
    public void cutsOnlyTheShootersOwnFireworkDamage() {
        Player other = launch(MACE, CROSSBOW), shooter = launch(MACE, CROSSBOW);
        boost(shooter); // The blast hurts after the explode event.
        // The shooter launched last, so this is the shooter's firework: 10 damage to the shooter
        // becomes 2, while another player keeps 10.
        assertEquals(2, server.callEvent(new EntityDamageByEntityEvent(firework, shooter, 10)).getDamage(), 1e-9);
        assertEquals(10, server.callEvent(new EntityDamageByEntityEvent(firework, other, 10)).getDamage(), 0);
    }

    @Test
    public void disableDropsLocksAndLaunchedFireworks() {
        Player locked = launch(MACE, CROSSBOW);
        boost(locked);
        Player shooter = launch(MACE, CROSSBOW);
        // The stub server keeps the listeners registered, so the next two checks still reach the
        // plugin's handlers after disable.
        plugin.onDisable();
        assertEquals("0.0,0.0,0.0", boost(shooter));
        assertFalse(locked(locked));
    }
}
