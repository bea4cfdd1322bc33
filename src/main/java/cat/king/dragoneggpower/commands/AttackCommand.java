/*
 * Lets a player start the Domain Expansion by typing /attack. A sender that is not a player, or a
 * player without the Dragon Egg, is told why and stopped there, and only an egg holder reaches
 * AbilityManager.activateAbility. Every path returns true, so Bukkit never prints the command's
 * usage line after a refusal.
 */
package cat.king.dragoneggpower.commands;

import cat.king.dragoneggpower.managers.AbilityManager;
import cat.king.dragoneggpower.managers.NameManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /attack: the typed way to start the Domain Expansion, as Shift+F does. AbilityManager handles
 * the cooldown itself.
 */
public class AttackCommand implements CommandExecutor {

    private final AbilityManager abilityManager;

    public AttackCommand(AbilityManager abilityManager) {
        this.abilityManager = abilityManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }

        Player player = (Player) sender;
        if (!NameManager.hasDragonEgg(player)) {
            player.sendMessage("§c§lYou need the Dragon Egg to use this ability!");
            return true;
        }

        abilityManager.activateAbility(player);
        return true;
    }
}
