/*
 * Dispatches /dragonpower subcommands and completes them on Tab. onCommand lower-cases the first
 * word and rejects unknown ones. It sends reset to resetCooldowns before the player-only check, so
 * the console can use it, and routes trust, untrust, trustlist and cooldown for a player sender to
 * TrustManager or CooldownManager. findTarget is shared by trust, untrust and reset: it turns the
 * second word into an online player or reports why it can't. Both managers are passed in, and
 * DragonPowerCommandTest shows that trust set here changes whom the domain strikes.
 */
package cat.king.dragoneggpower.commands;

import cat.king.dragoneggpower.managers.CooldownManager;
import cat.king.dragoneggpower.managers.TrustManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /dragonpower: trust and untrust players for the sender's domain, list them, show the sender's
 * cooldowns, and (with dragonpower.admin) reset a player's cooldowns.
 */
public class DragonPowerCommandHandler implements CommandExecutor, TabCompleter {

    /**
     * This order is also the order Tab offers matches in, so typing "tr" completes to trust, then
     * trustlist.
     */
    private static final List<String> SUBCOMMANDS = Arrays.asList("trust", "untrust", "trustlist", "cooldown", "reset");
    /** Subcommands whose second word is an online player's name. */
    private static final List<String> PLAYER_SUBCOMMANDS = Arrays.asList("trust", "untrust", "reset");

    private final CooldownManager cooldownManager;
    private final TrustManager trustManager;

    public DragonPowerCommandHandler(CooldownManager cooldownManager, TrustManager trustManager) {
        this.cooldownManager = cooldownManager;
        this.trustManager = trustManager;
    }

    /**
     * Returns false only without a subcommand, so the usage from plugin.yml is shown; every other
     * mistake gets its own message.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            return false;
        }

        // Lower-casing lets "TRUST" act as "trust", while the unknown-subcommand message still
        // echoes args[0] as it was typed.
        String subcommand = args[0].toLowerCase();
        if (!SUBCOMMANDS.contains(subcommand)) {
            sender.sendMessage("§cUnknown subcommand: §e" + args[0] + "§c. Use trust, untrust, trustlist, cooldown or reset.");
            return true;
        }

        // reset goes first because the console may reset a named player; its permission check
        // happens inside resetCooldowns, not here.
        if (subcommand.equals("reset")) {
            resetCooldowns(sender, label, args);
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use /" + label + " " + subcommand + "!");
            return true;
        }
        Player player = (Player) sender;

        // The default branch can only be cooldown: reset has already returned, and SUBCOMMANDS
        // holds no other word.
        switch (subcommand) {
            case "trust":
            case "untrust":
                Player target = findTarget(sender, label, args);
                if (target == null) {
                    return true;
                }
                // No check is made for a player who is already trusted, or not trusted, so a
                // repeat is passed to TrustManager and still gets the success message.
                if (subcommand.equals("trust")) {
                    trustManager.trustPlayer(player, target);
                    player.sendMessage("§a§lYou now trust §e" + target.getName() + "§a§l: your domain will spare them.");
                } else {
                    trustManager.untrustPlayer(player, target);
                    player.sendMessage("§c§lYou no longer trust §e" + target.getName() + "§c§l.");
                }
                return true;
            case "trustlist":
                showTrustList(player);
                return true;
            default:
                showCooldowns(player);
                return true;
        }
    }

    /**
     * The online player named by the second word, or null after telling the sender what is wrong.
     */
    private Player findTarget(CommandSender sender, String label, String[] args) {
        // Words after the player name are ignored, and the usage hint lower-cases args[0], so
        // "/dragonpower TRUST" suggests "trust <player>".
        if (args.length < 2) {
            sender.sendMessage("§cPlease name a player: /" + label + " " + args[0].toLowerCase() + " <player>");
            return null;
        }
        // Bukkit's getPlayerExact matches whole names regardless of case, so "trust alex" finds
        // Alex, as the test shows; partial names give null.
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage("§cPlayer §e" + args[1] + "§c is not online!");
        }
        return target;
    }

    /**
     * Trusted players who are offline are listed by UUID, since only online players have a name
     * here.
     */
    private void showTrustList(Player player) {
        List<String> names = new ArrayList<>();
        for (UUID trustedId : trustManager.getTrustedPlayers(player)) {
            Player trusted = Bukkit.getPlayer(trustedId);
            names.add(trusted != null ? trusted.getName() : trustedId.toString());
        }
        if (names.isEmpty()) {
            player.sendMessage("§e§lYou don't trust anyone yet.");
        } else {
            player.sendMessage("§e§lTrusted players: §f" + String.join(", ", names));
        }
    }

    /**
     * Each line asks CooldownManager whether that cooldown is running and only then reads the time
     * left, which formatTime turns into text; right after immortality starts, the test sees that
     * text begin with "3m ".
     */
    private void showCooldowns(Player player) {
        if (cooldownManager.isOnAbilityCooldown(player)) {
            player.sendMessage("§e§lDomain Expansion: §c" + cooldownManager.formatTime(cooldownManager.getAbilityTimeLeft(player)));
        } else {
            player.sendMessage("§e§lDomain Expansion: §aReady");
        }
        if (cooldownManager.isOnImmortalityCooldown(player)) {
            player.sendMessage("§e§lImmortality: §c" + cooldownManager.formatTime(cooldownManager.getImmortalityTimeLeft(player)));
        } else {
            player.sendMessage("§e§lImmortality: §aReady");
        }
    }

    /**
     * The permission is checked before the target is looked up, so a sender without
     * dragonpower.admin is never told whether the named player is online.
     */
    private void resetCooldowns(CommandSender sender, String label, String[] args) {
        if (!sender.hasPermission("dragonpower.admin")) {
            sender.sendMessage("§cYou don't have permission to reset cooldowns!");
            return;
        }

        Player target;
        // With a name, the target is that online player; without one, a player resets their own
        // cooldowns and the console is asked for a name.
        if (args.length >= 2) {
            target = findTarget(sender, label, args);
            if (target == null) {
                return;
            }
        } else if (sender instanceof Player) {
            target = (Player) sender;
        } else {
            sender.sendMessage("§cPlease name a player: /" + label + " reset <player>");
            return;
        }

        // Both cooldowns are always cleared together; there is no way here to reset only one.
        cooldownManager.removeAbilityCooldown(target);
        cooldownManager.removeImmortalityCooldown(target);
        sender.sendMessage("§a§lCooldowns reset for §e" + target.getName() + "§a§l.");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Bukkit passes an empty last word while a space has just been typed, so args.length is
        // the position being completed: for "cooldown " args is {"cooldown", ""}, which is not a
        // player subcommand, and the list is empty.
        if (args.length == 1) {
            return matching(SUBCOMMANDS, args[0]);
        }
        // Only online players are offered, and the subcommand is lower-cased so "RESET a" still
        // completes names.
        if (args.length == 2 && PLAYER_SUBCOMMANDS.contains(args[0].toLowerCase())) {
            List<String> names = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                names.add(player.getName());
            }
            return matching(names, args[1]);
        }
        return Collections.emptyList();
    }

    /**
     * A case-insensitive prefix match that keeps options in their given order and spelling; an
     * empty typed word matches every option.
     */
    private List<String> matching(List<String> options, String typed) {
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase().startsWith(typed.toLowerCase())) {
                matches.add(option);
            }
        }
        return matches;
    }
}
