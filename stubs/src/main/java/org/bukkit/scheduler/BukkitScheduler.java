// Stand-in for the server API: runs each task on the server tick it is due, in the order queued.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long currentTick;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        if (plugin == null)
            throw new IllegalArgumentException("Plugin cannot be null");
        tasks.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /** Runs one server tick: the tasks due by now, then the clock moves on. Says whether tasks are left. */
    public boolean tick() {
        while (!tasks.isEmpty() && tasks.firstKey() <= currentTick)
            tasks.pollFirstEntry().getValue().forEach(Runnable::run);
        currentTick++;
        return !tasks.isEmpty();
    }
}
