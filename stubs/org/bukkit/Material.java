// Stand-in for org.bukkit.Material of the Bukkit 1.8-1.12 API: the materials the plug-in names.
package org.bukkit;

public enum Material {
	BOOK, WEB, RECORD_10, SIGN, SKULL_ITEM, SKULL, STORAGE_MINECART, MINECART
}
