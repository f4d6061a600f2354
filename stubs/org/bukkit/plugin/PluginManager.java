// Stand-in for org.bukkit.plugin.PluginManager of the Bukkit API: plug-ins, their listeners and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new ConcurrentHashMap<String, JavaPlugin>();
	private final Map<String, String> usages = new ConcurrentHashMap<String, String>();
	private final List<Object[]> handlers = new CopyOnWriteArrayList<Object[]>(); // plugin, listener, method

	/** Creates and enables the main class of each plugin.yml on the classpath. */
	public void enablePlugins() {
		try {
			Enumeration<URL> files = getClass().getClassLoader().getResources("plugin.yml");
			while (files.hasMoreElements()) {
				Map<String, Object> description;
				try (InputStream in = files.nextElement().openStream()) {
					description = new Yaml().load(in);
				}
				JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
				plugins.add(plugin);
				// A plugin.yml without commands fails here, though Bukkit allows one.
				for (Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
					commands.put((String) command.getKey(), plugin);
					Object usage = ((Map<?, ?>) command.getValue()).get("usage");
					usages.put((String) command.getKey(), usage == null ? "/" + command.getKey() : (String) usage);
				}
				Bukkit.getLogger().info("Enabling " + description.get("name"));
				plugin.onEnable();
			}
		} catch (Exception e) {
			// One failing plug-in stops the whole start; Bukkit logs it and loads the rest.
			throw new IllegalStateException("Could not load the plug-ins", e);
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			disablePlugin(plugin);
		}
	}

	/** Calls onDisable and drops the plug-in's listeners, commands and tasks. */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugins.remove(plugin)) {
			plugin.onDisable();
			for (Object[] handler : handlers) {
				if (handler[0] == plugin) {
					handlers.remove(handler);
				}
			}
			commands.values().removeIf(owner -> owner == plugin);
			Bukkit.getScheduler().cancelTasks(plugin);
		}
	}

	/** Finds the listener's @EventHandler methods; each gets the events of its parameter's type. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also finds the listener class's own non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	/** Calls the handlers in priority order, MONITOR last. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] handler : handlers) {
				Method method = (Method) handler[2];
				if (method.getAnnotation(EventHandler.class).priority() == priority
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler[1], event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName());
						(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * A plug-in's command goes to its onCommand, and its usage is shown where that returns false;
	 * any other is one of the server's own.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin != null) {
			// No plugin.yml permission is checked first, unlike Bukkit.
			if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// Sent raw; Bukkit replaces <command> with the label and sends each line apart.
				sender.sendMessage(usages.get(words[0].toLowerCase()));
			}
			return true;
		}
		if (sender == Bukkit.getConsoleSender()) {
			Bukkit.getServer().print("console ran: " + commandLine);
		} else {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
		return true;
	}
}
