// Stand-in for org.bukkit.scheduler.BukkitScheduler of the Bukkit API: the main thread's tick loop.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler implements Runnable {
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private boolean stopping;

	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		final boolean async;
		long due;

		Task(JavaPlugin plugin, Runnable runnable, long due, long period, boolean async) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
			this.async = async;
		}
	}

	/** Runs the task on the main thread after delay ticks. */
	public synchronized void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Returns no task id, unlike Bukkit.
		tasks.add(new Task(plugin, task, tick + delay, 0, false));
	}

	/** Runs the task on another thread at the next tick and then every period ticks. */
	public synchronized void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Returns no BukkitTask, unlike Bukkit.
		tasks.add(new Task(plugin, task, tick + delay, period, true));
	}

	public synchronized void cancelTasks(JavaPlugin plugin) {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
	}

	/** Ends the tick loop once no task is left for the main thread. */
	public synchronized void stop() {
		stopping = true;
	}

	/** The main thread: 20 ticks a second until stopped. */
	public void run() {
		while (true) {
			List<Task> due = new ArrayList<Task>();
			synchronized (this) {
				boolean waiting = false;
				for (Task task : tasks) {
					waiting |= !task.async;
				}
				if (stopping && !waiting) {
					return;
				}
				tick++;
				for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
					Task task = it.next();
					if (task.due <= tick) {
						due.add(task);
						task.due += task.period;
						// A timer with period 0 runs once here; Bukkit repeats it every tick.
						if (task.period == 0) {
							it.remove();
						}
					}
				}
			}
			for (Task task : due) {
				if (task.async) {
					Thread thread = new Thread(task.runnable, "Scheduler async");
					thread.setDaemon(true);
					thread.start();
				} else {
					try {
						task.runnable.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
