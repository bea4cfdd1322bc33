// Stand-in for the Paper 1.21.1 API (stubs/): only the members DragonEggPower and the stand-in server call.
package org.bukkit;

public enum Sound {
    BLOCK_END_PORTAL_SPAWN, ENTITY_ENDER_DRAGON_GROWL, ENTITY_LIGHTNING_BOLT_IMPACT, ENTITY_LIGHTNING_BOLT_THUNDER,
    ENTITY_WITHER_DEATH, ENTITY_WITHER_SPAWN
}
