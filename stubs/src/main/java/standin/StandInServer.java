// Stand-in for the Paper 1.21.1 server (stubs/): one world, the players, the scheduler, event dispatch and the main scoreboard.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, ScoreboardManager {
    private final PrintStream out;
    private final File folder;
    final StandInScheduler scheduler = new StandInScheduler(this);
    final StandInWorld world = new StandInWorld(this);
    private final StandInScoreboard scoreboard = new StandInScoreboard();
    /** Online players by lower-case name. */
    final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Registration> handlers = new ArrayList<>();
    JavaPlugin plugin;

    final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    private static final class Registration {
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Registration(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }

    /** A server whose plugins/ folder is under folder, printing what happens to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in from its jar (or class folder) through plugin.yml, then enables it. */
    public void load(File pluginFile) throws Exception {
        plugin = new JavaPluginLoader(this, new File(folder, "plugins")).loadPlugin(pluginFile);
        Logger logger = plugin.getLogger();
        logger.setUseParentHandlers(false);
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + plugin.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        try {
            // onEnable is called directly rather than through setEnabled, so the plug-in's
            // isEnabled() stays false here, unlike on a Bukkit server.
            plugin.onEnable();
        } catch (RuntimeException e) {
            print("Error occurred while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace(out);
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    /** One game tick: scheduled tasks, then the potion effects running down. */
    public void tick() {
        scheduler.tick();
        for (StandInEntity entity : new ArrayList<>(world.entities)) {
            if (entity instanceof StandInLiving) {
                ((StandInLiving) entity).tickEffects();
            }
        }
    }

    synchronized void print(String line) {
        out.println(line);
        out.flush();
    }

    static String place(Location location) {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", location.getX(), location.getY(), location.getZ());
    }

    /** Dispatches the event; false, with a line saying so, when a handler cancelled it. */
    boolean call(Event event) {
        callEvent(event);
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            print("cancelled " + event.getClass().getSimpleName());
            return false;
        }
        return true;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public StandInPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public Scoreboard getMainScoreboard() {
        return scoreboard;
    }

    /** Every online player and the console get the message; it is printed once. */
    @Override
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        // No player's sendMessage is called, so no player gets the line, and the count covers
        // every online player; Bukkit sends it only to players holding the user broadcast
        // permission and counts just those recipients.
        return players.size() + 1;
    }

    /** Every public @EventHandler method of the listener with one event parameter; runs by priority, then by order. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, and ignoreCancelled is never read, so every handler
        // also gets cancelled events; Bukkit also registers non-public handler methods and skips
        // ignoreCancelled handlers for an event that is already cancelled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Registration(listener, method, annotation.priority()));
            }
        }
        handlers.sort(Comparator.comparing(registration -> registration.priority));
    }

    @Override
    public void callEvent(Event event) {
        for (Registration registration : new ArrayList<>(handlers)) {
            if (!registration.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException e) {
                print("Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName() + ": "
                        + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
