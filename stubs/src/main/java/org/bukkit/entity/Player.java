// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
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
