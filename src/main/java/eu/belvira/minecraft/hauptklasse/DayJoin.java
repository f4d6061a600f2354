package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQLDayReward;

import java.util.UUID;

import org.bukkit.Bukkit;

public class DayJoin {

	public static String DailyRewardCMD;
	public static String hoursCMD;
	
	/**
	 * Returns true and schedules DailyRewardCMD once enough hours have passed. An unknown user
	 * counts as datum 0, so their first join always rewards. The timestamp is stored right away,
	 * before the command runs.
	 */
	public static boolean onJoin(UUID userUUID, String name) {
		long unixTime = System.currentTimeMillis();
		long datum;
		if (MySQLDayReward.isUserExists(userUUID)) {
			datum = MySQLDayReward.getDatum(userUUID);
		} else {
			datum = 0;
		}
		int hours = Integer.parseInt(hoursCMD);
		// reward again once the configured number of hours has passed since the last reward
		if (unixTime > datum + 3600000L * hours) {
			final String cmd = DailyRewardCMD.replace("[Player]", name);
			// Runs 50 ticks later on the main thread, with this player's command.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
			      public void run() {
			    	  Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
			      }
			    }, 50L);
			MySQLDayReward.update(userUUID, unixTime, name);
			return true;
		}
		return false;
	}

}
