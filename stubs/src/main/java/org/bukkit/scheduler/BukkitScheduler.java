// Stand-in for the Bukkit API, written for this project.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> due = new HashMap<>();
    private long now;

    /** Runs the task once, at the tick that comes delay ticks from now (at least the next). */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        due.computeIfAbsent(now + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    }

    /** One tick passes; tasks scheduled meanwhile fall on later ticks. */
    public void tick() {
        List<Runnable> tasks = due.remove(++now);
        if (tasks != null) {
            tasks.forEach(Runnable::run);
        }
    }
}
