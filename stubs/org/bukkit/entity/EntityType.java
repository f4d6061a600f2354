// Stand-in for org.bukkit.entity.EntityType of the Bukkit API: the entity types the plug-in meets.
package org.bukkit.entity;

public enum EntityType {
	VILLAGER, ARMOR_STAND, PLAYER
}
