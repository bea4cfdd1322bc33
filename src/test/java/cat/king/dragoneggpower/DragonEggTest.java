/*
 * Checks the egg apart from the Domain Expansion: the config written on enable and the effects
 * undone on disable, the holder's name colour and buffs, and the lore built from config values. It
 * also checks how the egg refuses containers, hoppers, despawning and fire, glows when dropped and
 * gets a shulker when placed. Each test starts a fresh server through ServerTest and reads what
 * the console lines print.
 */
package cat.king.dragoneggpower;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class DragonEggTest extends ServerTest {

    @Test
    void enableWritesConfigAndDisableRestoresNamesAndEffects() throws Exception {
        start();
        // start() was given no config lines, so the file can only exist because the plug-in wrote
        // its defaults on enable.
        assertTrue(new File(folder, "plugins/DragonEggPower/config.yml").isFile());
        run("join Steve", "give Steve DRAGON_EGG", "wait 1");
        // stop() returns what disabling printed, which must include removing the holder's
        // RESISTANCE and HEALTH_BOOST.
        assertHas(stop(), "Steve lost RESISTANCE", "Steve lost HEALTH_BOOST", "has been disabled!");
    }

    @Test
    void configValuesShowInTheLore() throws Exception {
        // The lore traces the values: a 90 s cooldown shows as 1m 30s, 8.0 half-hearts show as 4.0
        // hearts, and the untouched immortality cooldown keeps its default of 3m 30s.
        start("ability:", "  cooldown: 90", "immortality:", "  activation-health: 8.0");
        String printed = run("join Steve", "give Steve DRAGON_EGG", "drop Steve DRAGON_EGG", "pickup Steve",
                "info Steve");
        assertHas(printed, "Cooldown: §f1m 30s", "Auto at 4.0 hearts", "Cooldown: §f3m 30s");
    }

    @Test
    void eggHolderGetsTheConfiguredNameColourUntilTheEggGoes() throws Exception {
        start("name-color: DARK_RED");
        // After 10 ticks the colour is on the display, tab-list and custom names; dropping the egg
        // clears all three within 2 ticks and hides the custom name again.
        assertHas(run("join Steve", "give Steve DRAGON_EGG", "wait 10", "info Steve"),
                "display name Steve in dark_red, tab name Steve in dark_red, custom name Steve in dark_red (shown)");
        assertHas(run("drop Steve DRAGON_EGG", "wait 2", "info Steve"),
                "display name Steve, tab name Steve, custom name none (hidden)");
    }

    @Test
    void namesAreLeftAloneWithoutTheEggOrWithBlackNameOff() throws Exception {
        start("passive-effects:", "  black-name:", "    enabled: false");
        run("join Steve", "join Alex", "give Steve DRAGON_EGG");
        // Alex's name is set by hand so the test can see that a player without the egg keeps a
        // name the plug-in did not give.
        Bukkit.getPlayerExact("Alex").displayName(Component.text("Ace"));
        String printed = run("wait 10", "info Steve", "info Alex");
        assertHas(printed, "display name Steve, tab name Steve, custom name none (hidden)", "display name Ace");
    }

    @Test
    void unknownNameColourFallsBackToBlack() throws Exception {
        // SPARKLY is not a ChatColor name, so the holder's name falls back to black instead of
        // failing.
        start("name-color: SPARKLY");
        assertHas(run("join Steve", "give Steve DRAGON_EGG", "wait 10", "info Steve"), "display name Steve in black");
    }

    @Test
    void quittingTakesTheEffectsAndJoiningWithTheEggGivesItTheDefaultLore() throws Exception {
        start();
        run("join Steve", "give Steve DRAGON_EGG", "wait 1");
        // Quitting removes the buffs with no wait. On rejoin the lore shows the defaults: a 15 s
        // domain, a 3m 0s cooldown, activation at 3.0 hearts, a 3m 30s immortality cooldown and a
        // freeze after 4 strikes.
        assertHas(run("quit Steve"), "Steve lost RESISTANCE", "Steve lost HEALTH_BOOST");
        assertHas(run("join Steve", "info Steve"),
                "named §5§lDragon Egg", "Duration: §f15 seconds", "Cooldown: §f3m 0s", "Auto at 3.0 hearts",
                "Cooldown: §f3m 30s", "Freezes after 4 strikes (3s)", "Health Boost (20 Hearts)");
    }

    @Test
    void eggStaysOutOfContainersButGoesIntoTheOwnInventory() throws Exception {
        start();
        run("join Steve", "give Steve DRAGON_EGG");
        // Plain, shift and number-key clicks into a chest or hopper are all refused. A click into
        // the player's own inventory goes through and leaves the egg in slot 0. STONE then goes
        // into a chest, so only the egg is blocked.
        String printed = run("click Steve DRAGON_EGG CHEST", "click Steve DRAGON_EGG HOPPER shift",
                "click Steve DRAGON_EGG PLAYER", "click Steve DRAGON_EGG CHEST key", "info Steve");
        assertHas(printed, "[Steve] §cThe Dragon Egg cannot be stored in containers!", "put DRAGON_EGG into PLAYER",
                "slot 0: DRAGON_EGG");
        assertLacks(printed, "into CHEST", "into HOPPER");
        assertHas(run("give Steve STONE", "click Steve STONE CHEST"), "put STONE into CHEST");
    }

    @Test
    void hoppersDespawningAndFireTakeOtherItemsButNotTheEgg() throws Exception {
        start();
        run("join Steve", "give Steve DRAGON_EGG", "drop Steve DRAGON_EGG");
        // Each taker must remove the dropped STONE, which then appears only in a line with no "at"
        // position, while the egg is still listed by look with its position.
        for (String taker : new String[] {"hopper", "despawn", "burn"}) {
            run("give Steve STONE", "drop Steve STONE");
            String printed = run(taker, "look");
            assertHas(printed, "(STONE)\n", "(DRAGON_EGG) at");
            assertLacks(printed, "(STONE) at");
        }
    }

    @Test
    void droppedEggGlowsBlackAndPickingItUpAnnouncesTheNewHolder() throws Exception {
        start();
        run("join Steve", "join Alex", "give Steve DRAGON_EGG");
        // Dropping plays the wither death sound and leaves the egg glowing black with dragon
        // breath particles. Picking it up announces the new holder to everyone with the wither
        // spawn sound and gives the default black name and lore.
        assertHas(run("drop Steve DRAGON_EGG", "wait 1", "look"), "sound ENTITY_WITHER_DEATH",
                "(DRAGON_EGG) at 0.0 64.0 0.0 [glowing] glow BLACK", "DRAGON_BREATH=");
        assertHas(run("pickup Alex", "wait 10", "info Alex"), "[broadcast] §5§l⚡ §dAlex§7 has obtained the",
                "sound ENTITY_WITHER_SPAWN", "display name Alex in black", "Wield the Dragon's Power");
    }

    @Test
    void placedEggGetsAGlowingShulkerThatBreakingRemoves() throws Exception {
        start();
        run("join Steve", "give Steve DRAGON_EGG");
        // Placing spawns one glowing, invisible, invulnerable shulker centred on the egg block at
        // 2.5, 64.0, 2.5. Breaking the egg removes it within 5 ticks, and stopping the server
        // removes one that is still there.
        assertHas(run("place Steve 2 64 2", "look"), "spawned SHULKER",
                "at 2.5 64.0 2.5 [glowing, invisible, invulnerable, no-ai, no-gravity, not-collidable, persistent, silent] glow BLACK",
                "block DRAGON_EGG at [2, 64, 2]");
        String printed = run("break Steve 2 64 2", "wait 5", "look");
        assertHas(printed, "removed SHULKER");
        assertLacks(printed, "[look] SHULKER", "[look] block");
        run("give Steve DRAGON_EGG", "place Steve 3 64 3");
        assertHas(stop(), "removed SHULKER");
    }
}
