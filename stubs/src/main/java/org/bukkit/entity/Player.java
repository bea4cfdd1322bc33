// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    Component displayName();

    void displayName(Component displayName);

    void playerListName(Component name);

    boolean isOnline();

    boolean isSneaking();
}
