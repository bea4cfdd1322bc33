/*
 * Sets up the plugin: it writes the default config, builds the managers in dependency order, and
 * wires them into event listeners and the attack and dragonpower commands. On shutdown it asks the
 * managers and the egg listener to clean up. Each listener and command gets the same manager
 * instances, so cooldowns, trust and names are shared among them.
 */
package cat.king.dragoneggpower;

import cat.king.dragoneggpower.commands.AttackCommand;
import cat.king.dragoneggpower.commands.DragonPowerCommandHandler;
import cat.king.dragoneggpower.listeners.DragonEggListener;
import cat.king.dragoneggpower.listeners.KeyPressListener;
import cat.king.dragoneggpower.listeners.PlayerDamageListener;
import cat.king.dragoneggpower.listeners.PlayerKillListener;
import cat.king.dragoneggpower.managers.AbilityManager;
import cat.king.dragoneggpower.managers.CooldownManager;
import cat.king.dragoneggpower.managers.DomainManager;
import cat.king.dragoneggpower.managers.NameManager;
import cat.king.dragoneggpower.managers.PassiveEffectsManager;
import cat.king.dragoneggpower.managers.TrustManager;

import org.bukkit.plugin.java.JavaPlugin;

public class DragonEggPower extends JavaPlugin {

    private CooldownManager cooldownManager;
    private AbilityManager abilityManager;
    private DomainManager domainManager;
    private NameManager nameManager;
    private TrustManager trustManager;
    private PassiveEffectsManager passiveEffectsManager;
    private DragonEggListener dragonEggListener;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml into the data folder only when none exists there. It runs
        // before any manager receives the plugin, so the file is already in place when they do.
        saveDefaultConfig();

        cooldownManager = new CooldownManager(this);
        trustManager = new TrustManager();
        // TrustManager and CooldownManager are built first because DomainManager and
        // AbilityManager take them as constructor arguments.
        domainManager = new DomainManager(this, trustManager);
        abilityManager = new AbilityManager(this, cooldownManager, domainManager);
        nameManager = new NameManager(this);
        passiveEffectsManager = new PassiveEffectsManager(this, nameManager);

        dragonEggListener = new DragonEggListener(nameManager, this);
        // The passive manager is handed over after construction. Until then, the listener's
        // handlers skip their passive-effect calls, since each one checks it for null.
        dragonEggListener.setPassiveEffectsManager(passiveEffectsManager);

        getServer().getPluginManager().registerEvents(dragonEggListener, this);
        getServer().getPluginManager().registerEvents(new KeyPressListener(this, abilityManager), this);
        getServer().getPluginManager().registerEvents(new PlayerDamageListener(this, cooldownManager), this);
        getServer().getPluginManager().registerEvents(new PlayerKillListener(cooldownManager), this);
        // PassiveEffectsManager is itself a listener, so it is registered the same way as the
        // others.
        getServer().getPluginManager().registerEvents(passiveEffectsManager, this);

        getCommand("attack").setExecutor(new AttackCommand(abilityManager));
        DragonPowerCommandHandler commandHandler = new DragonPowerCommandHandler(cooldownManager, trustManager);
        getCommand("dragonpower").setExecutor(commandHandler);
        // A single handler instance serves as both executor and tab completer for dragonpower.
        getCommand("dragonpower").setTabCompleter(commandHandler);

        getLogger().info("DragonEggPower has been enabled!");
    }

    @Override
    public void onDisable() {
        // Each field is checked for null so that shutdown does not throw if onEnable stopped
        // before creating that object.
        if (domainManager != null) {
            domainManager.cleanup();
        }
        if (nameManager != null) {
            nameManager.cleanup();
        }
        if (passiveEffectsManager != null) {
            passiveEffectsManager.cleanup();
        }
        if (dragonEggListener != null) {
            dragonEggListener.cleanup();
        }
        getLogger().info("DragonEggPower has been disabled!");
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public AbilityManager getAbilityManager() {
        return abilityManager;
    }

    public DomainManager getDomainManager() {
        return domainManager;
    }

    public NameManager getNameManager() {
        return nameManager;
    }
}
