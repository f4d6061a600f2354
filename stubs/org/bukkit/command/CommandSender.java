// Stand-in for org.bukkit.command.CommandSender of the Bukkit API: who runs a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
