/*
 * Checks the egg's defence: immortality started by a low hit and timed by its duration, no rescue
 * without the egg, a kill clearing the killer's ability cooldown, and the health boost and
 * resistance that come and go with the egg.
 */
package cat.king.dragoneggpower;

import org.junit.jupiter.api.Test;

class ImmortalityTest extends ServerTest {

    @Test
    void lowHitStartsImmortalityThatEndsIntoItsCooldown() throws Exception {
        start("immortality:", "  duration: 1");
        run("join Steve", "give Steve DRAGON_EGG", "wait 1");
        // After one tick Steve has 20 of 40 health. A 14 hit would leave 6.0, exactly the default
        // threshold, so immortality starts, and the 30 hit lands inside it; neither prints "took".
        String printed = run("damage Steve 14", "damage Steve 30");
        assertHas(printed, "[Steve] §d§l❤ IMMORTALITY ACTIVATED! §7You are invulnerable for §f1 seconds§7!");
        assertLacks(printed, "took");
        // With a 1 s duration, 21 ticks outlast immortality, and its cooldown then blocks a second
        // rescue: 14 takes Steve from 20 to 6.0 and 1 more to 5.0.
        assertHas(run("wait 21", "damage Steve 14", "damage Steve 1"), "Steve took 14.0 damage, health 6.0",
                "Steve took 1.0 damage, health 5.0");
    }

    @Test
    void playerWithoutTheEggIsNotSaved() throws Exception {
        start();
        // Without the egg, a 15 hit simply leaves 5.0.
        assertHas(run("join Alex", "damage Alex 15"), "Alex took 15.0 damage, health 5.0");
    }

    @Test
    void killClearsTheKillersAbilityCooldown() throws Exception {
        start();
        run("join Steve", "join Alex", "give Steve DRAGON_EGG", "tp Alex 50 64 0", "cmd Steve attack");
        assertHas(run("damage Alex 25 Steve"), "Alex died, killed by Steve",
                "[Steve] §a§lYour ability cooldown has been reset for killing §eAlex§a§l!");
        assertHas(run("cmd Steve dragonpower cooldown"), "Domain Expansion: §aReady");
    }

    @Test
    void healthBoostAndResistanceComeAndGoWithTheEgg() throws Exception {
        start();
        run("join Steve", "give Steve DRAGON_EGG");
        assertHas(run("wait 1", "info Steve"), "Steve got RESISTANCE level 1", "Steve got HEALTH_BOOST level 5",
                "health 20.0/40.0");
        assertHas(run("drop Steve DRAGON_EGG", "wait 2", "info Steve"), "Steve lost RESISTANCE",
                "Steve lost HEALTH_BOOST", "health 20.0/20.0");
    }
}
