// Stand-in for org.bukkit.entity.Villager of the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class Villager extends Entity {
	public enum Profession {
		LIBRARIAN
	}

	public final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	public Profession profession;

	public Villager(Location location) {
		super(EntityType.VILLAGER, UUID.randomUUID(), location);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Stacks a repeated type too; Bukkit refuses that without force.
		return effects.add(effect);
	}

	public void setProfession(Profession profession) {
		this.profession = profession;
	}
}
