// Stand-in for org.bukkit.potion.PotionEffect of the Bukkit API.
package org.bukkit.potion;

public class PotionEffect {
	public final PotionEffectType type;
	public final int duration, amplifier;

	/**
	 * Ignores ambient and particles, unlike Bukkit.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}
}
