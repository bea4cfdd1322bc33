// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** Set up by JavaPluginLoader, which reads plugin.yml, before onEnable is called. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private URLClassLoader classLoader;
    private Map<String, PluginCommand> commands;
    private Logger logger;
    private FileConfiguration newConfig;

    final void init(Server server, String name, File dataFolder, URLClassLoader classLoader,
            Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.commands = commands;
        this.logger = Logger.getLogger(name);
    }

    public final Server getServer() {
        return server;
    }

    public final String getName() {
        return name;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The command of that name from plugin.yml, or null for any other. */
    public PluginCommand getCommand(String name) {
        // Aliases from plugin.yml are not registered, so only the command's own name matches.
        return commands.get(name.toLowerCase());
    }

    /** The data folder's config.yml, with the jar's config.yml as its defaults; read on first use. */
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            newConfig = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        }
        return newConfig;
    }

    /** Writes the jar's config.yml to the data folder, only when none is there yet. */
    public void saveDefaultConfig() {
        File configFile = new File(dataFolder, "config.yml");
        try (InputStream in = getResource("config.yml")) {
            // A jar without config.yml is silently skipped; Bukkit's saveResource throws.
            if (!configFile.exists() && in != null) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            }
        } catch (IOException e) {
            logger.severe("Could not save config.yml to " + configFile + ": " + e);
        }
    }

    /** A file of the plug-in's own jar (or class folder), not of the server's class path. */
    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.findResource(filename);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
