// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A tree of values read from YAML, looked up by dotted paths. A getter given its own default uses
 * only this file's values; one without falls back to the defaults (the jar's config.yml).
 */
public abstract class FileConfiguration {
    private final Map<?, ?> root;
    private FileConfiguration defaults;

    protected FileConfiguration(Map<?, ?> root) {
        this.root = root;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public double getDouble(String path, double def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        if (value == null && defaults != null) {
            return defaults.getStringList(path);
        }
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                // Every entry is kept, a null as "null"; Bukkit keeps only strings and primitive
                // wrappers.
                list.add(String.valueOf(entry));
            }
        }
        return list;
    }
}
