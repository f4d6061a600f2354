/*
 * Tests vote handling for Alice after she has answered the survey: the money and broadcast, the
 * counters in Present, and the limit of three votes a day.
 */
package eu.belvira.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoteTest extends RewardsTest {

	@BeforeEach
	void aliceAnswered() throws Exception {
		run("join Alice");
		await("Alice opens");
		run("click Alice 0");
	}

	@Test
	void voteCountsForKnownPlayersOnly() throws Exception {
		run("vote Alice");
		assertTrue(printed("console ran: eco give Alice 100"));
		assertTrue(printed("console ran: broadcast Alice has votet!"));
		// One vote sets both the total and the day's count to 1.
		assertEquals("1 1", query("SELECT CONCAT(VotingGes, ' ', VotesTOD) FROM Present WHERE Name=?", "Alice"));
		run("vote Nobody");
		// A name with no row in the database gets no reward, and no Present row is created for it.
		assertFalse(printed("console ran"));
		assertEquals("1", query("SELECT COUNT(*) FROM Present"));
	}

	@Test
	void threeVotesADayAndANewDayStartsAgain() throws Exception {
		run("vote Alice", "vote Alice", "perm Alice reward.admin", "Alice /presentman spawn", "interact Alice", "click Alice 22");
		// Two votes are under the limit of three, so the vote slot is still open.
		assertTrue(printed("slot 22: STORAGE_MINECART"));
		assertTrue(printed("§7Your Votes: §a2"));
		assertTrue(printed("[Alice] §3[Rewards] §aVote on Test1"));
		run("vote Alice", "interact Alice");
		// The third vote of the day closes the slot.
		assertTrue(printed("slot 22: MINECART"));
		// Moving LastVote back one day puts it on another calendar day, so the day's count starts
		// again: the total is 4 and the day's count is 1.
		update("UPDATE Present SET LastVote=?", System.currentTimeMillis() - DAY);
		run("interact Alice", "vote Alice");
		assertTrue(printed("slot 22: STORAGE_MINECART"));
		assertEquals("4 1", query("SELECT CONCAT(VotingGes, ' ', VotesTOD) FROM Present"));
	}
}
