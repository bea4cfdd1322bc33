// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

/** Delays and periods are in ticks, 20 to a second; a delay under one tick runs on the next tick. */
public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period);
}
