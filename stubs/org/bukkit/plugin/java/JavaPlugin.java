// Bukkit API stand-in, with the YAML config file.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private File configFile;
    private Object config;

    public void init(Server server, File configFile) { this.server = server; this.configFile = configFile; }
    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        if (!configFile.exists()) io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath()));
    }
    /**
     * Unlike Bukkit, getConfig never loads the file; before this runs, gets return defaults.
     */
    public void reloadConfig() { io(() -> config = new Yaml().load(Files.readString(configFile.toPath()))); }
    private static void io(Callable<?> step) {
        try { step.call(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    // Dotted paths walk sections; a missing key gives the default.
    public JavaPlugin getConfig() { return this; }
    private Object get(String path, Object def) {
        Object value = config;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
        return value == null ? def : value;
    }
    /**
     * Wrong-typed values throw here and in getBoolean; Bukkit returns the default.
     */
    public double getDouble(String path, double def) { return ((Number) get(path, def)).doubleValue(); }
    public int getInt(String path, int def) { return (int) getDouble(path, def); }
    public boolean getBoolean(String path, boolean def) { return (Boolean) get(path, def); }
}
