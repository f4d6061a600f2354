// Stand-in for org.bukkit.entity.Entity of the Bukkit API: a thing in the world with an id and a place.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	private final UUID uuid;
	private Location location;

	public Entity(EntityType type, UUID uuid, Location location) {
		this.type = type;
		this.uuid = uuid;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This always succeeds; Bukkit can return false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
