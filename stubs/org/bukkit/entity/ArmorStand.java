// Stand-in for org.bukkit.entity.ArmorStand of the Bukkit API: here the Present Man's name stand.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * A class here; Bukkit's ArmorStand is an interface.
 */
public class ArmorStand extends Entity {
	public boolean gravity = true, canPickupItems, customNameVisible, visible = true;
	public String customName;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, UUID.randomUUID(), location);
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setCanPickupItems(boolean pickup) {
		canPickupItems = pickup;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
