/*
 * Stand-in for the Minecraft server (Bukkit/Spigot 1.8-1.12) that hosts the plug-in, and for its
 * console. It does the host's part and no more: one world, players who join by name, the plug-ins
 * that plugin.yml names on the classpath, a main thread of 20 ticks a second. Everything it shows
 * is printed and kept in lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

/**
 * A class here, where Bukkit's Server is an interface the host implements.
 */
public class Server {
	static final Logger LOGGER = Logger.getLogger("Minecraft");
	private static final PrintStream OUT;

	static {
		try {
			OUT = new PrintStream(System.out, true, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ExceptionInInitializerError(e);
		}
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord record) {
				Bukkit.server.print("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public final List<String> lines = new CopyOnWriteArrayList<String>();
	public final World world = new World("world");
	public final Map<String, Player> players = new ConcurrentHashMap<String, Player>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Thread mainThread = new Thread(() -> {
		scheduler.run();
		pluginManager.disablePlugins();
	}, "Server thread");

	/** Loads and enables the plug-ins, then starts the main thread. */
	public Server() {
		Bukkit.server = this;
		pluginManager.enablePlugins();
		mainThread.start();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void print(String line) {
		lines.add(line);
		OUT.println(line);
	}

	/** Runs one console line on the main thread and waits for it; stop waits for the server to end. */
	public void execute(final String line) throws InterruptedException {
		if (!mainThread.isAlive()) {
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		scheduler.scheduleSyncDelayedTask(null, () -> {
			try {
				console(line.trim().split(" +"));
			} finally {
				done.countDown();
			}
		}, 0);
		done.await();
		if (line.trim().equals("stop")) {
			mainThread.join();
		}
	}

	private void console(String[] words) {
		String verb = words[0];
		if (verb.equals("stop")) {
			scheduler.stop();
		} else if (verb.equals("join")) {
			// Every joining player starts at this one spot, unlike a real server, which uses the
			// saved position or the world spawn.
			Player player = new Player(words[1], new Location(world, 12.5, 64, -7.5));
			players.put(words[1], player);
			print(words[1] + " joined the game");
			// The join line is printed before the event and handlers cannot change it, unlike
			// Bukkit, whose PlayerJoinEvent carries the join message.
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (verb.equals("perm")) {
			player(words[1]).permissions.add(words[2]);
		} else if (verb.equals("click")) {
			Player player = player(words[1]);
			if (player.open == null) {
				print(words[1] + " has no inventory open");
			} else {
				pluginManager.callEvent(new InventoryClickEvent(player, player.open, Integer.parseInt(words[2])));
			}
		} else if (verb.equals("interact") || verb.equals("hit")) {
			Player player = player(words[1]);
			Entity villager = nearestVillager(player);
			if (villager == null) {
				print("no villager near " + words[1]);
			} else if (verb.equals("interact")) {
				pluginManager.callEvent(new PlayerInteractEntityEvent(player, villager));
			} else {
				Event hit = new EntityDamageByEntityEvent(player, villager, 1);
				pluginManager.callEvent(hit);
				print(hit.isCancelled() ? "the hit was cancelled" : "the villager took the hit");
			}
		} else if (verb.equals("vote")) {
			pluginManager.callEvent(new VotifierEvent(new Vote(words[1])));
		} else if (verb.startsWith("/")) {
			pluginManager.dispatchCommand(console, String.join(" ", words).substring(1));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			String command = String.join(" ", words).substring(verb.length() + 2);
			pluginManager.dispatchCommand(player(verb), command);
		} else {
			print("Unknown verb: " + verb);
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return player;
	}

	private Entity nearestVillager(Player player) {
		Entity nearest = null;
		for (Entity entity : world.entities) {
			// Of villagers as near, the one spawned last.
			if (entity.getType() == EntityType.VILLAGER && (nearest == null || entity.getLocation()
					.distanceSquared(player.getLocation()) <= nearest.getLocation().distanceSquared(player.getLocation()))) {
				nearest = entity;
			}
		}
		return nearest;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		// Players reach a real server only seconds after it starts; the plug-ins' start tasks run meanwhile.
		Thread.sleep(1000);
		server.print("Done! Verbs: join NAME, perm NAME PERMISSION, NAME /COMMAND ARGS, /COMMAND ARGS, click NAME SLOT, interact NAME, hit NAME, vote NAME, stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty()) {
				server.execute(line);
			}
		}
		server.execute("stop");
	}
}
