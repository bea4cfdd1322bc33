/*
 * Plays the Domain Expansion through ServerTest's console lines: starting it by Shift+F or
 * /attack, who may start it, whom its lightning strikes, and how freezing, the end and the
 * cooldown fall over time. The "wait N" tick counts pin down the tick on which strikes, the freeze
 * and the end happen.
 */
package cat.king.dragoneggpower;

import org.junit.jupiter.api.Test;

class DomainTest extends ServerTest {

    /**
     * A 7 s domain, a 3 s cooldown and a freeze after 2 strikes. Only WITHER:5:1 and WEAKNESS:5:0
     * are expected to apply, seen as levels 2 and 1, so the last number shows one higher. BROKEN,
     * NOPE and SLOWNESS:x:1 must be skipped without anything that makes run fail.
     */
    private static final String[] SHORT_DOMAIN = {"ability:", "  domain-duration: 7", "  cooldown: 3", "domain:",
        "  freeze-strike-count: 2", "  enemy-effects:", "    - WITHER:5:1", "    - BROKEN", "    - NOPE:5:1",
        "    - SLOWNESS:x:1", "    - WEAKNESS:5:0"};

    @Test
    void shiftFStartsTheDomainThatStrikesUntrustedPlayersInRange() throws Exception {
        start();
        // Steve stays where he joined; Alex is 3 blocks away and is struck, while Bob is 20 blocks
        // away and is not.
        run("join Steve", "join Alex", "join Bob", "give Steve DRAGON_EGG", "tp Alex 3 64 0", "tp Bob 20 64 0");
        assertHas(run("sneak Steve", "swap Steve"), "cancelled PlayerSwapHandItemsEvent", "spawned LIGHTNING_BOLT",
                "sound BLOCK_END_PORTAL_SPAWN", "Steve got STRENGTH level 2", "Steve got SPEED level 2");
        // Nothing strikes in the first 60 ticks; the first strike lands on tick 61.
        String printed = run("wait 60");
        assertLacks(printed, "lightning effect");
        printed = run("wait 1", "look");
        assertHas(printed, "lightning effect at 3.0 64.0 0.0", "Alex got WITHER level 2", "DUST=");
        assertLacks(printed, "lightning effect at 20.0", "Bob got");
    }

    @Test
    void fWithoutSneakingOrWithoutTheEggSwapsHands() throws Exception {
        start();
        run("join Steve", "join Alex", "give Steve DRAGON_EGG", "give Alex STONE", "sneak Alex");
        String printed = run("swap Steve", "swap Alex");
        assertHas(printed, "Steve swapped hands", "Alex swapped hands");
        assertLacks(printed, "LIGHTNING_BOLT");
    }

    @Test
    void attackStartsTheDomainOnlyForAnEggHolder() throws Exception {
        start();
        run("join Steve", "join Alex", "give Steve DRAGON_EGG");
        String printed = run("cmd console attack", "cmd Alex attack");
        assertHas(printed, "[console] §cOnly players", "[Alex] §c§lYou need the Dragon Egg");
        assertLacks(printed, "LIGHTNING_BOLT");
        assertHas(run("cmd Steve attack"), "spawned LIGHTNING_BOLT");
    }

    @Test
    void domainWeakensFreezesAndEndsThenTheCooldownCountsDown() throws Exception {
        start(SHORT_DOMAIN);
        run("join Steve", "join Alex", "give Steve DRAGON_EGG", "tp Alex 0 64 5");
        // The second /attack comes straight after the first, so it meets the cooldown.
        assertHas(run("cmd Steve attack", "cmd Steve attack"), "[Steve] §c§lYour ability is on cooldown! Time left: §e");
        // The 3 s cooldown ends within these 61 ticks while the 7 s domain is still running.
        String printed = run("wait 61");
        assertHas(printed, "Alex got WITHER level 2", "Alex got WEAKNESS level 1", "[Steve] §e§lAbility ready in: §c1s",
                "[Steve] §a§lYour Dragon Egg ability is ready!");
        assertLacks(printed, "FROZEN", "SLOWNESS");
        // With freeze-strike-count 2, the second strike, 60 ticks after the first, freezes Alex
        // with SLOWNESS 256 and tells both players.
        printed = run("wait 60");
        assertHas(printed, "[Alex] §b§l❄ You have been FROZEN for 3 seconds!", "Alex got SLOWNESS level 256",
                "[Steve] §b§l❄ Alex has been FROZEN");
        assertLacks(printed, "ENDER_DRAGON_GROWL");
        // Teleporting the frozen Alex is undone back to 0 64 5, and 20 more ticks make 141 in all,
        // just past 7 s, when the domain ends with the growl and strikes stop.
        assertHas(run("tp Alex 0 64 8", "wait 20"), "Alex teleported to 0.0 64.0 5.0", "sound ENTITY_ENDER_DRAGON_GROWL");
        assertLacks(run("wait 61"), "lightning effect");
    }
}
