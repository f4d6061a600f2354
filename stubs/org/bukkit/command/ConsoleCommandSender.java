// Stand-in for org.bukkit.command.ConsoleCommandSender of the Bukkit API: the server console.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}
}
