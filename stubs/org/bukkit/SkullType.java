// Stand-in for org.bukkit.SkullType of the Bukkit API: the skull types the plug-in names.
package org.bukkit;

public enum SkullType {
	PLAYER
}
