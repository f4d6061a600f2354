// Stand-in for org.bukkit.inventory.meta.SkullMeta of the Bukkit API: a head's meta with its owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	/**
	 * This always returns true; Bukkit rejects names over 16 characters.
	 */
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " owner " + owner;
	}
}
