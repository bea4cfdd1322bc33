/*
 * Drives /dragonpower through console lines as players would use it. It covers trust changes that
 * the domain honours, the cooldown readout and the admin-only reset, and the messages and Tab
 * completions for wrong or partial input.
 */
package cat.king.dragoneggpower;

import org.junit.jupiter.api.Test;

class DragonPowerCommandTest extends ServerTest {

    @Test
    void trustedPlayerIsSparedByTheDomainUntilUntrusted() throws Exception {
        start();
        run("join Steve", "join Alex", "give Steve DRAGON_EGG", "tp Alex 3 64 0");
        assertHas(run("cmd Steve dragonpower trustlist"), "[Steve] §e§lYou don't trust anyone yet.");
        // "alex" in lower case still finds the online Alex, and the list prints his proper name.
        assertHas(run("cmd Steve dragonpower trust alex", "cmd Steve dragonpower trustlist"),
                "[Steve] §a§lYou now trust §eAlex", "[Steve] §e§lTrusted players: §fAlex");
        // While Alex is trusted, the strike 61 ticks after /attack misses him; after untrust, the
        // next strike 60 ticks later hits him at 3.0 64.0 0.0.
        assertLacks(run("cmd Steve attack", "wait 61"), "lightning effect at 3.0");
        assertHas(run("cmd Steve dragonpower untrust Alex", "wait 60"), "[Steve] §c§lYou no longer trust §eAlex",
                "lightning effect at 3.0 64.0 0.0");
    }

    @Test
    void cooldownShowsTimeLeftAndResetNeedsThePermission() throws Exception {
        start();
        run("join Steve", "join Alex", "give Steve DRAGON_EGG");
        assertHas(run("cmd Steve dragonpower cooldown"), "Domain Expansion: §aReady", "Immortality: §aReady");
        // A 15-point hit leaves Steve at or below the default 6.0 activation health, so
        // immortality starts and both cooldowns are running.
        run("cmd Steve attack", "damage Steve 15");
        assertHas(run("cmd Steve dragonpower cooldown"), "Domain Expansion: §c", "Immortality: §c3m ");
        // Alex, not yet an op, lacks dragonpower.admin, so Steve's cooldown stays; once Alex is an
        // op, the reset clears both.
        assertHas(run("cmd Alex dragonpower reset Steve"), "[Alex] §cYou don't have permission");
        assertHas(run("cmd Steve dragonpower cooldown"), "Domain Expansion: §c");
        assertHas(run("op Alex", "cmd Alex dragonpower reset Steve", "cmd Steve dragonpower cooldown"),
                "[Alex] §a§lCooldowns reset for §eSteve", "Domain Expansion: §aReady", "Immortality: §aReady");
    }

    @Test
    void wrongArgumentsAreToldAndTabCompletesSubcommandsAndPlayers() throws Exception {
        start();
        run("join Steve", "join Alex");
        // The bare command returns false, so the usage line is printed. Every other mistake gets
        // its own message: the console is refused trustlist outright but is only asked for a name
        // on reset.
        assertHas(run("cmd Steve dragonpower", "cmd Steve dragonpower fly", "cmd Steve dragonpower trust",
                "cmd Steve dragonpower untrust Nobody", "cmd console dragonpower trustlist", "cmd console dragonpower reset"),
                "[Steve] /dragonpower <trust|untrust|trustlist|cooldown|reset> [player]",
                "[Steve] §cUnknown subcommand: §efly", "[Steve] §cPlease name a player: /dragonpower trust <player>",
                "[Steve] §cPlayer §eNobody§c is not online!", "[console] §cOnly players can use /dragonpower trustlist!",
                "[console] §cPlease name a player: /dragonpower reset <player>");
        // Each tab line prints its matches joined by commas; "reset a" offers Alex, and "cooldown
        // " gives an empty line.
        assertHas(run("tab Steve dragonpower tr", "tab Steve dragonpower reset a", "tab Steve dragonpower cooldown "),
                "[tab] trust, trustlist\n[tab] Alex\n[tab] \n");
    }
}
