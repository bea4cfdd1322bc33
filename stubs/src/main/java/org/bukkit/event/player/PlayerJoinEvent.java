// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player playerJoined) {
        super(playerJoined);
    }
}
