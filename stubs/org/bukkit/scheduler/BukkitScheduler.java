// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	long tick;
	LinkedHashMap<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();

	/**
	 * This returns no task id, where Bukkit returns one, and time moves only when pass is called.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	public void pass(long ticks) {
		for(long end = tick + ticks; tick < end;)
		{
			tick++;
			for(Runnable task : new ArrayList<Runnable>(tasks.keySet()))
			{
				if(tasks.get(task) <= tick)
				{
					tasks.remove(task);
					task.run();
				}
			}
		}
	}
}
