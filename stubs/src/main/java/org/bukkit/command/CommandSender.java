// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
