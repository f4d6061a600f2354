// Stand-in for org.bukkit.Bukkit of the Bukkit/Spigot API: the static door to the one stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static Logger getLogger() {
		return Server.LOGGER;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.pluginManager.dispatchCommand(sender, commandLine);
	}

	public static int broadcastMessage(String message) {
		server.print("[Broadcast] " + message);
		return server.players.size();
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	/**
	 * The owner is ignored, so the inventory has no holder, unlike Bukkit, where the owner becomes
	 * its holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static void reload() {
		server.pluginManager.disablePlugins();
		server.pluginManager.enablePlugins();
	}

	// The stand-in server's properties: no bound address, the default port and MOTD.
	public static String getIp() {
		return "";
	}

	public static int getPort() {
		return 25565;
	}

	public static String getMotd() {
		return "A Minecraft Server";
	}

	public static String getBukkitVersion() {
		return "1.12.2-R0.1-SNAPSHOT";
	}
}
