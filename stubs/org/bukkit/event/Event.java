// Stand-in for org.bukkit.event.Event of the Bukkit API; here the cancel flag sits on the base class.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
