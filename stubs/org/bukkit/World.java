// Stand-in for org.bukkit.World of the Bukkit API: the server's one world and the entities in it.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {
	private final String name;
	public final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Fires a CreatureSpawnEvent; a cancelled one spawns nothing. */
	public Villager spawnCreature(Location loc, CreatureType type) {
		// Always a Villager whatever the type, unlike Bukkit, which spawns the type named.
		Villager villager = new Villager(loc);
		CreatureSpawnEvent event = new CreatureSpawnEvent();
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			Bukkit.server.print("spawn of " + type + " at " + loc + " cancelled");
			return null;
		}
		return add(villager);
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		// Any other type gives an ArmorStand here.
		return add(type == EntityType.VILLAGER ? new Villager(loc) : new ArmorStand(loc));
	}

	private <T extends Entity> T add(T entity) {
		entities.add(entity);
		Bukkit.server.print("spawned " + entity.getType() + " at " + entity.getLocation());
		return entity;
	}
}
