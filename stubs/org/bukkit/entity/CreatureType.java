// Stand-in for org.bukkit.entity.CreatureType of the Bukkit API: the creature types the plug-in spawns.
package org.bukkit.entity;

public enum CreatureType {
	VILLAGER
}
