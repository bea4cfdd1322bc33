// Stand-in for the Paper 1.21.1 server's plug-in loading (stubs/): reads plugin.yml, creates the main class and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private final Server server;
    private final File pluginsFolder;

    public JavaPluginLoader(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /** Loads the plug-in from a jar or a class folder; its data folder is pluginsFolder/NAME. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new IllegalArgumentException(file + " has no plugin.yml");
        }
        Map<String, Object> description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = new Yaml().load(in);
        }
        // A missing name or main fails later with a plain exception; Bukkit rejects such a
        // plugin.yml with InvalidDescriptionException.
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();

        Map<String, PluginCommand> commands = new HashMap<>();
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet()) {
                // Only usage is read; Bukkit also applies aliases, description and permission.
                PluginCommand command = new PluginCommand(entry.getKey().toString(), plugin);
                if (entry.getValue() instanceof Map) {
                    Object usage = ((Map<?, ?>) entry.getValue()).get("usage");
                    command.setUsage(usage == null ? null : usage.toString());
                }
                commands.put(command.getName().toLowerCase(), command);
            }
        }
        plugin.init(server, name, new File(pluginsFolder, name), loader, commands);
        return plugin;
    }
}
