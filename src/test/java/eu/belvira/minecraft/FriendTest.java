/*
 * Tests /friendpromote, where Alice is a new player with reward.user and Bob is a known player.
 * Before each test Bob answers the survey with slot 0, and then Alice joins.
 */
package eu.belvira.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FriendTest extends RewardsTest {

	@BeforeEach
	void bobAnsweredAndAliceJoined() throws Exception {
		run("join Bob");
		await("Bob opens");
		run("click Bob 0", "join Alice", "perm Alice reward.user");
		await("Alice opens");
	}

	@Test
	void friendPromoteRewardsBoth() throws Exception {
		run("Alice /friendpromote Bob");
		assertTrue(printed("[Alice] §3[Rewards] §aThank you very mutch!"));
		assertTrue(printed("console ran: eco give Bob 600"));
		assertTrue(printed("console ran: eco give Alice 400"));
		// CONCAT_WS joins Choice1, NameFriend and UUIDFriend with spaces into one string.
		assertEquals("&3Refers_by_a_friend Bob " + server.players.get("Bob").getUniqueId(),
				query("SELECT CONCAT_WS(' ', Choice1, NameFriend, UUIDFriend) FROM Choice WHERE Name=?", "Alice"));
	}

	@Test
	void friendPromoteRejections() throws Exception {
		run("Alice /friendpromote");
		assertTrue(printed("[Alice] §3[Rewards] §aUse /friendpromote NAME"));
		run("Alice /friendpromote alice");
		assertTrue(printed("[Alice] §3[Rewards] §4You cant use your own Nnme!"));
		assertTrue(printed("Alice opens \"§aHow did you find us?\""));
		run("Alice /friendpromote Carol");
		assertTrue(printed("[Alice] §3[Rewards] §4This player not exists!"));
		assertTrue(printed("Alice opens"));
		// Bob still has his Choice row, yet he is now refused as unknown, so the name check goes
		// by DailyReward.
		update("DELETE FROM DailyReward WHERE Name=?", "Bob");
		run("Alice /friendpromote Bob");
		assertTrue(printed("This player not exists!"));
		assertTrue(printed("Alice opens"));
		// Once Alice has answered the survey with slot 2, she can no longer refer a friend.
		run("click Alice 2", "Alice /friendpromote Bob");
		assertTrue(printed("[Alice] §3[Rewards] §cYou have allready reward a friend!"));
		// Each run moves the mark, so this counts only the output of the last run.
		assertEquals(0, count("console ran"));
	}
}
