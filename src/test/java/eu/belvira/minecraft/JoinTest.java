/*
 * Tests what happens on join: the daily money reward and when it comes back, the survey for new
 * players and its friend choice, the one-time presentman spawn, and /onlineplayer. Some tests edit
 * config.yml and then stop and start the server so that the new values are read. Others shift
 * LastJoin in the database to move a player in time.
 */
package eu.belvira.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.belvira.minecraft.hauptklasse.ConfigFile;
import eu.belvira.minecraft.hauptklasse.FirstJoin;
import eu.belvira.minecraft.hauptklasse.FriendPlayerChat;
import eu.belvira.minecraft.hauptklasse.Main;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class JoinTest extends RewardsTest {

	@Test
	void firstJoinOfThePeriodIsRewarded() throws Exception {
		// Lower bound for the LastJoin that the first join stores.
		long before = System.currentTimeMillis();
		run("join Alice", "join Bob");
		assertTrue(printed("[Alice] §3[Rewards] §eThank you for visiting the server!"));
		assertTrue(printed("[Alice] §3[Rewards] §e§cJoin every day for this reward!"));
		assertFalse(server.players.get("Alice").collidesWithEntities);
		// The reward command is not run during the join itself, so the test waits for it.
		assertFalse(printed("eco give"));
		await("console ran: eco give Bob 50");
		assertEquals(1, count("console ran: eco give Alice 50"));
		assertEquals(1, count("console ran: eco give Bob 50"));
		assertTrue(Long.parseLong(query("SELECT LastJoin FROM DailyReward WHERE Name=?", "Alice")) >= before);
		run("join Alice");
		assertTrue(printed("[Alice] §3[Rewards] §eTomorrow there is a reward again!"));
		// Waits long enough for a delayed reward to show up, and expects none.
		Thread.sleep(3000);
		assertFalse(printed("eco give"));
	}

	@Test
	void rewardAgainOnlyAfterTheConfiguredHours() throws Exception {
		run("join Alice");
		long now = System.currentTimeMillis();
		// 19 hours after the last reward is still too early, but 21 hours later is enough, so the
		// default period is longer than 19 hours and at most 21.
		update("UPDATE DailyReward SET LastJoin=?", now - 19 * 3600000L);
		run("join Alice");
		assertTrue(printed("Tomorrow there is a reward again!"));
		update("UPDATE DailyReward SET LastJoin=?", now - 21 * 3600000L);
		run("join Alice");
		assertTrue(printed("Thank you for visiting the server!"));
		FileConfiguration config = ConfigFile.getFileConfiguration();
		// With 720 hours configured, a join 700 hours after the last reward falls inside the
		// period and is refused.
		config.set("DailyReward.Hours", "720");
		config.save(ConfigFile.getFile());
		server.execute("stop");
		start();
		update("UPDATE DailyReward SET LastJoin=?", now - 700 * 3600000L);
		run("join Alice");
		assertTrue(printed("Tomorrow there is a reward again!"));
	}

	@Test
	void joinBeforeTheConnectionIsGreetedOnceConnected() throws Exception {
		server.execute("stop");
		// With no connection and no await, Alice joins before the database is ready, and her
		// greeting must still arrive once it connects.
		Main.con = null; // as on a fresh start
		server = new Server();
		run("join Alice");
		await("[Alice] §3[Rewards] §eThank you for visiting the server!");
	}

	@Test
	void surveyOpensForNewPlayersAndStoresTheAnswer() throws Exception {
		run("join Alice");
		// The survey is printed after a delay and slot 8 is its last line, so awaiting it means
		// the whole menu is there.
		await("slot 8: SKULL_ITEM \"§3Refers by a friend\" owner Alice");
		assertTrue(printed("Alice opens \"§aHow did you find us?\":"));
		assertTrue(printed("slot 0: BOOK \"§3Server list\""));
		assertTrue(printed("slot 6: SIGN \"§3Twitter\""));
		run("click Alice 0");
		assertTrue(printed("[Alice] §3[Rewards] §3Thank you very mutch!"));
		assertTrue(printed("Alice closes the inventory"));
		assertEquals("&3Server list", query("SELECT Choice1 FROM Choice WHERE Name=?", "Alice"));
		run("join Alice");
		// A player who has answered must not get the survey again.
		Thread.sleep(2500);
		assertFalse(printed("opens"));
	}

	@Test
	void headAsksForTheFriendAndFriendGuiOffersTwoChoices() throws Exception {
		run("join Bob");
		await("Bob opens");
		run("click Bob 8");
		assertTrue(printed("[Bob] §3[Rewards] §aUse /friendpromote NAME"));
		assertTrue(FriendPlayerChat.playerFriend);
		// Clicking the head only asks for the friend's name and stores no answer.
		assertEquals(null, query("SELECT Choice1 FROM Choice"));
		FirstJoin.openGuiFriendWerbung(server.players.get("Bob"));
		assertTrue(printed("Bob opens \"§3Friend\":"));
		assertTrue(printed("slot 3: BOOK \"§3No, thank you!\""));
		assertTrue(printed("slot 7: SKULL_ITEM \"§aYes!\" owner Bob"));
	}

	@Test
	void presentmanSpawnsByCommandAndOnceOnTheFirstJoin() throws Exception {
		FileConfiguration config = ConfigFile.getFileConfiguration();
		config.set("PresentMan.World", "world");
		config.set("PresentMan.X", 1.5);
		config.set("PresentMan.Y", 70.0);
		config.set("PresentMan.Z", 2.5);
		config.save(ConfigFile.getFile());
		server.execute("stop");
		start();
		run("join Alice", "join Bob", "perm Bob reward.admin");
		assertFalse(printed("spawned"));
		// Nothing is spawned during the joins; it happens later, and only once (one villager) for
		// the first two players.
		await("spawned ARMOR_STAND at world 1.5/70.0/2.5");
		Thread.sleep(3000);
		assertEquals(1, count("spawned VILLAGER"));
		run("join Carol");
		Thread.sleep(3000);
		// A later first join does not spawn the presentman again.
		assertFalse(printed("spawned"));
		run("Bob /presentmanspawngl");
		assertTrue(printed("spawned VILLAGER at world 1.5/70.0/2.5"));
		assertTrue(printed("spawned ARMOR_STAND at world 1.5/70.0/2.5"));
		assertTrue(printed("[Bob] §3[Rewards] §aNPC spawn!"));
	}

	@Test
	void onlinePlayerListsTheLast24Hours() throws Exception {
		run("join Alice", "join Bob", "perm Alice reward.admin");
		// 25 hours ago lies outside the 24-hour window, so only Alice is listed.
		update("UPDATE DailyReward SET LastJoin=? WHERE Name=?", System.currentTimeMillis() - 25 * 3600000L, "Bob");
		run("Alice /onlineplayer");
		assertTrue(printed("[Alice] §3[Rewards] §aSearching all players in DB!"));
		assertTrue(printed("[Alice] §3[Rewards] 1: §7Alice"));
		assertFalse(printed("§7Bob"));
		assertTrue(printed("[Alice] §3[Rewards] §c1 §aPlayers were in the last 24 hours here!"));
	}
}
