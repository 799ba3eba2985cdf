// Stand-in for Bukkit's BukkitScheduler: counts server ticks, and runs each task once when its tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        runTaskLater(plugin, task, delay);
    }

    public void tick() {
        List<Runnable> due = tasks.remove(++tick);
        if (due != null) {
            due.forEach(Runnable::run);
        }
    }
}
