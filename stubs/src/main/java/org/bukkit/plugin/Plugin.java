// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.plugin;

public interface Plugin {
}
