// Stand-in for org.bukkit.potion.PotionEffectType of the Bukkit API: the effect types the plug-in names.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SLOW = new PotionEffectType();
}
