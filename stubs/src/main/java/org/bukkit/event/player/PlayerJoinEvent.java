// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player playerJoined) {
        super(playerJoined);
    }
}
