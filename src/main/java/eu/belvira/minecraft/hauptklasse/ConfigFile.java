/*
 * Manages plugins/Rewards/config.yml. setStart writes defaults for reward commands, permissions,
 * the present villager's position and a cooldown. readDate loads them into static fields of
 * DayJoin, FriendPlayerChat, VillagerPresent, MySQLPresent and CustomEventListener, and
 * removeVillager blanks the villager position. Every method reloads the file from disk, so changes
 * saved elsewhere show up on the next call. Command strings hold a [Player] placeholder, which
 * DayJoin and FriendPlayerChat replace with a player's name before dispatching.
 */
package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQLPresent;
import eu.belvira.minecraft.util.CustomEventListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
	
	public void setStart() {
		FileConfiguration cfg = getFileConfiguration();
		cfg.options().copyDefaults(true);
		// Numbers are stored as strings too. DayJoin parses Hours when a player joins, and
		// readDate parses CooldownDays.
		cfg.addDefault("DailyReward.CMD", "eco give [Player] 50");
		cfg.addDefault("DailyReward.Hours", "20");
		cfg.addDefault("Friend.InviteCMD", "eco give [Player] 600");
		cfg.addDefault("Friend.NewCMD", "eco give [Player] 400");
		// The villager position starts empty, and removeVillager later writes the same empty
		// values back.
		cfg.addDefault("PresentMan.World", "");
		cfg.addDefault("PresentMan.X", "");
		cfg.addDefault("PresentMan.Y", "");
		cfg.addDefault("PresentMan.Z", "");
		cfg.addDefault("Permissions.Rank1", "reward.rank1");
		cfg.addDefault("Permissions.Rank2", "reward.rank2");
		cfg.addDefault("Permissions.Rank3", "reward.rank3");
		cfg.addDefault("Permissions.Rank4", "reward.rank4");
		cfg.addDefault("Permissions.Present", "reward.rank5");
		cfg.addDefault("RankCmd.Reward1", "eco give [Player] 800");
		cfg.addDefault("RankCmd.Reward2", "eco give [Player] 900");
		cfg.addDefault("RankCmd.Reward3", "eco give [Player] 1000");
		cfg.addDefault("RankCmd.Reward4", "eco give [Player] 2000");
		cfg.addDefault("RankCmd.Present", "eco give [Player] 200");
		cfg.addDefault("RankCmd.CooldownDays", "30");
		cfg.addDefault("Vote.CMD1", "eco give [Player] 100");
		cfg.addDefault("Vote.CMD2", "broadcast [Player] has votet!");
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void readDate() {
		FileConfiguration cfg = getFileConfiguration();
		DayJoin.DailyRewardCMD = cfg.getString("DailyReward.CMD");
		DayJoin.hoursCMD = cfg.getString("DailyReward.Hours");	
		FriendPlayerChat.friendInviteCMD = cfg.getString("Friend.InviteCMD");
		FriendPlayerChat.friendNewCMD = cfg.getString("Friend.NewCMD");
		// A name with no loaded world, such as the empty default, leaves world as null.
		VillagerPresent.world = Bukkit.getWorld(cfg.getString("PresentMan.World"));
		VillagerPresent.x = cfg.getDouble("PresentMan.X");
		VillagerPresent.y = cfg.getDouble("PresentMan.Y");
		VillagerPresent.z = cfg.getDouble("PresentMan.Z");
		VillagerPresent.pexRank1 = cfg.getString("Permissions.Rank1");
		VillagerPresent.pexRank2 = cfg.getString("Permissions.Rank2");
		VillagerPresent.pexRank3 = cfg.getString("Permissions.Rank3");
		VillagerPresent.pexRank4 = cfg.getString("Permissions.Rank4");
		VillagerPresent.pexRankPresent = cfg.getString("Permissions.Present");
		VillagerPresent.cmdRankReward1 = cfg.getString("RankCmd.Reward1");
		VillagerPresent.cmdRankReward2 = cfg.getString("RankCmd.Reward2");
		VillagerPresent.cmdRankReward3 = cfg.getString("RankCmd.Reward3");
		VillagerPresent.cmdRankReward4 = cfg.getString("RankCmd.Reward4");
		VillagerPresent.cmdRankRewardPresent = cfg.getString("RankCmd.Present");
		// A CooldownDays value that is not a whole number makes parseInt throw. The two vote
		// commands after it are then not assigned.
		MySQLPresent.timeDays = Integer.parseInt(cfg.getString("RankCmd.CooldownDays"));
		CustomEventListener.voteCMD1 = cfg.getString("Vote.CMD1");
		CustomEventListener.voteCMD2 = cfg.getString("Vote.CMD2");
	}

	/**
	 * The file is saved at once, but the VillagerPresent fields keep their old values until
	 * readDate runs again.
	 */
	public static void removeVillager() {
		FileConfiguration cfg = getFileConfiguration();
		cfg.set("PresentMan.X", "");
		cfg.set("PresentMan.Y", "");
		cfg.set("PresentMan.Z", "");
		cfg.set("PresentMan.World", "");
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Relative to the working directory, in the same folder as mysql.yml.
	 */
	public static File getFile() {
		return new File("plugins/Rewards", "config.yml");
	}

	public static FileConfiguration getFileConfiguration() {
		return YamlConfiguration.loadConfiguration(getFile());
	}
	

}
