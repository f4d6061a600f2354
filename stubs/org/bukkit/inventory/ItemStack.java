// Stand-in for org.bukkit.inventory.ItemStack of the Bukkit API: a material with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	/** Amount and damage value only matter to a real client. */
	public ItemStack(Material type, int amount, short damage) {
		this(type);
	}

	public ItemStack(ItemStack item) {
		this(item.type);
		meta = item.meta.clone();
	}

	public Material getType() {
		return type;
	}

	/** A copy: changes count once they are set back. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	@Override
	public String toString() {
		return type + " " + meta;
	}
}
