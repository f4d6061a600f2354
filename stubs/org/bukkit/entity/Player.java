// Stand-in for org.bukkit.entity.Player of the Bukkit/Spigot API: a player on the console's stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	public final Set<String> permissions = new HashSet<String>();
	public boolean collidesWithEntities = true;
	public Inventory open;

	/** The id is the offline-mode UUID of the name. */
	public Player(String name, Location location) {
		super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
		this.name = name;
	}

	public class Spigot {
		public void setCollidesWithEntities(boolean collides) {
			collidesWithEntities = collides;
		}
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Only permissions added by hand count; in Bukkit, ops and permission defaults grant too.
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/**
	 * Returns nothing; Bukkit's returns the opened InventoryView.
	 */
	public void openInventory(Inventory inventory) {
		open = inventory;
		Bukkit.getServer().print(name + " opens \"" + inventory.getTitle() + "\":");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				Bukkit.getServer().print("  slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		open = null;
		Bukkit.getServer().print(name + " closes the inventory");
	}
}
