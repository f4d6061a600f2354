/*
 * Tests the plug-in lifecycle: the files and tables written on enable, disabling when the database
 * can't be reached, what happens on stop, /rewardinfo and /rewardreload, and the permission and
 * console checks on commands.
 */
package eu.belvira.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.belvira.minecraft.database.MySQL;
import eu.belvira.minecraft.hauptklasse.ConfigFile;
import eu.belvira.minecraft.hauptklasse.DayJoin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class LifecycleTest extends RewardsTest {

	@Test
	void enableWritesConfigsCreatesTablesAndListens() throws Exception {
		assertTrue(printed("§3§lRewards >>> Plugin Rewards is Enabled"));
		// Each default file exists with its default values after the first enable.
		assertEquals("3306", YamlConfiguration.loadConfiguration(new File("plugins/Rewards/mysql.yml")).getString("Database.Port"));
		assertEquals("&aHow did you find us?", YamlConfiguration.loadConfiguration(new File("plugins/Rewards/message.yml")).getString("GuiTitle"));
		assertEquals("30", ConfigFile.getFileConfiguration().getString("RankCmd.CooldownDays"));
		// The three counts are joined as text, "0"+"0"+"0", so "000" means that all three tables
		// exist and are empty.
		assertEquals("000", query("SELECT COUNT(*) FROM DailyReward") + query("SELECT COUNT(*) FROM Choice") + query("SELECT COUNT(*) FROM Present"));
		run("join Alice");
		assertTrue(printed("[Alice] §3[Rewards] §eThank you for visiting the server!"));
	}

	@Test
	void unreachableDatabaseDisablesThePlugin() throws Exception {
		File file = new File("plugins/Rewards/mysql.yml");
		FileConfiguration mysql = YamlConfiguration.loadConfiguration(file);
		// With port 1, the reconnect on /rewardreload fails.
		mysql.set("Database.Port", "1");
		mysql.save(file);
		run("join Alice", "perm Alice reward.admin", "Alice /rewardreload");
		await("Could not connect to MySQL server!");
		Thread.sleep(1000);
		// After the failed connection the command is unknown, which shows the plug-in has been
		// disabled.
		run("Alice /rewardinfo");
		assertTrue(printed("[Alice] Unknown command."));
	}

	@Test
	void disableDisconnectsAndRemovesThePresentman() throws Exception {
		run("stop");
		// With no presentman configured, the removal commands on stop target 0/0/0.
		assertTrue(printed("console ran: minecraft:kill @e[type=Villager,x=0,y=0,z=0,r=5,c=0]"));
		assertTrue(printed("console ran: minecraft:kill @e[type=ArmorStand,x=0,y=0,z=0,r=5,c=1]"));
		assertTrue(printed("§3§lRewards >>> Plugin Rewards is Diabled"));
		assertTrue(MySQL.getConnection().isClosed());
	}

	@Test
	void infoAndReloadKeepEditedConfig() throws Exception {
		FileConfiguration config = ConfigFile.getFileConfiguration();
		config.set("DailyReward.CMD", "give [Player] diamond");
		config.save(ConfigFile.getFile());
		run("join Alice", "perm Alice reward.admin", "Alice /rewardinfo", "Alice /rewardreload");
		assertTrue(printed("[Alice] §l§3[Rewards] §3§lPlugin by rewards-server.example"));
		assertFalse(printed("[Alice] /rewardinfo"));
		assertTrue(printed("[Alice] §l§3[Rewards] §3§lConfigs Reload!"));
		assertEquals("give [Player] diamond", ConfigFile.getFileConfiguration().getString("DailyReward.CMD"));
		// The reload also updates the reward command kept in a static field, not only the file.
		assertEquals("give [Player] diamond", DayJoin.DailyRewardCMD);
		await("Successfully connected to MySQL server!");
	}

	@Test
	void commandsNeedTheirPermission() throws Exception {
		// There are five player commands without permission, so five refusals; the last line comes
		// from the console and gets the players-only message.
		run("join Alice", "Alice /rewardreload", "Alice /onlineplayer", "Alice /presentmanspawngl", "Alice /presentman spawn",
				"Alice /friendpromote Bob", "/rewardinfo");
		assertEquals(5, count("[Alice] §3[Rewards] §cDon't have permission!"));
		assertTrue(printed("§3[Rewards] §cOnly players can use this command!"));
		assertEquals(0, count("spawned"));
	}
}
