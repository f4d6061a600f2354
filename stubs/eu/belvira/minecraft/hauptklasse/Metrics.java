// Stand-in for the plug-in statistics client that plug-ins carry in their own package. Its stats
// server can't be reached from here, so it sends nothing.
package eu.belvira.minecraft.hauptklasse;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
