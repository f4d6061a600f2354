/*
 * Tests the presentman: spawning and removing it with /presentman, the menu that opens on interact
 * or hit, which entity is protected, the rank and vote rewards in the menu, and the cooldown of
 * the rank rewards. Before each test Alice joins with reward.admin and is shown the survey first.
 */
package eu.belvira.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.belvira.minecraft.hauptklasse.ConfigFile;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Location;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PresentmanTest extends RewardsTest {

	@BeforeEach
	void adminJoined() throws Exception {
		run("join Alice", "perm Alice reward.admin");
		// Waits for the delayed survey, so its output is printed before the first run sets the
		// mark.
		await("Alice opens");
	}

	@Test
	void presentmanCommandSpawnsAndRemoves() throws Exception {
		run("Alice /presentman", "Alice /presentman jump", "Alice /presentman remove");
		// /presentman with no argument and with an unknown argument both give the usage line, so
		// it appears twice.
		assertEquals(2, count("[Alice] §3[Rewards] §cUse §a/presentman remove §cor §a/presentman spawn"));
		assertTrue(printed("[Alice] §3[Rewards] §cPlease spawn at first a Presentman!"));
		run("Alice /presentman spawn");
		assertTrue(printed("spawned VILLAGER at world 12.5/64.0/-7.5"));
		assertTrue(printed("spawned ARMOR_STAND at world 12.5/64.0/-7.5"));
		assertTrue(printed("[Alice] §3[Rewards] §a Presentman is ready"));
		assertEquals("world -7.5", ConfigFile.getFileConfiguration().getString("PresentMan.World") + " "
				+ ConfigFile.getFileConfiguration().getString("PresentMan.Z"));
		run("Alice /presentman remove");
		assertTrue(printed("[Alice] §3[Rewards] NPC Removed!"));
		// The kill commands truncate the coordinates toward zero: 12.5 becomes 12 and -7.5 becomes
		// -7, not -8.
		assertTrue(printed("console ran: minecraft:kill @e[type=Villager,x=12,y=64,z=-7,r=5,c=0]"));
		assertTrue(printed("console ran: minecraft:kill @e[type=ArmorStand,x=12,y=64,z=-7,r=5,c=1]"));
		// After removal the stored position is empty, not deleted.
		assertEquals("", ConfigFile.getFileConfiguration().getString("PresentMan.X"));
	}

	@Test
	void interactOrHitOpensTheMenu() throws Exception {
		run("Alice /presentman spawn");
		Entity presentman = server.world.entities.get(0);
		presentman.teleport(new Location(server.world, 13, 64, -7));
		run("interact Alice");
		// The interaction puts the presentman back on its spawn point, from 13 back to 12.5.
		assertEquals(12.5, presentman.getLocation().getX());
		assertTrue(printed("Alice opens \"§3§lPresent Man\":"));
		assertTrue(printed("slot 11: STORAGE_MINECART \"§6VIP Present!\" lore [§7Money 800, §7Every 30 Days, §7, §6Reward available on:, §7"));
		assertTrue(printed("slot 14: STORAGE_MINECART \"§3MVP+ Present!\""));
		assertTrue(printed("slot 15: STORAGE_MINECART \"§cGratis Present!\" lore [§7Money 200, §7Every 30 Days, §6Free Present!"));
		assertTrue(printed("slot 22: STORAGE_MINECART \"§4Vote every Day!\" lore [§7Vote 3-times every day!"));
		// Before the first open, Present has no rows, so there is no best voter.
		assertTrue(printed("slot 35: SKULL_ITEM \"§eInfos Player\" lore [§7Your Votes: §a0, §7Best Voter: §1No Voters!, §7Best Voter Votes: §10] owner Alice"));
		run("hit Alice");
		assertTrue(printed("Alice opens \"§3§lPresent Man\":"));
		// Opening the menu created Alice's Present row with 0 votes, so she is now the best voter.
		assertTrue(printed("§7Best Voter: §1Alice"));
		assertTrue(printed("the hit was cancelled"));
	}

	@Test
	void onlyThePresentmanIsProtectedAndServes() throws Exception {
		// Cancels every creature spawn, so the check below shows that the presentman still
		// appears.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void cancel(CreatureSpawnEvent event) {
				event.setCancelled(true);
			}
		}, null);
		run("Alice /presentman spawn");
		assertTrue(printed("spawned VILLAGER"));
		Location place = new Location(server.world, 12.5, 64, -7.5);
		assertNull(server.world.spawnCreature(place, CreatureType.VILLAGER));
		// An ordinary villager at the same place gets the interaction and the hit, and no menu
		// opens.
		Entity villager = server.world.spawnEntity(place, EntityType.VILLAGER);
		run("interact Alice", "hit Alice");
		assertFalse(printed("Present Man"));
		assertTrue(printed("the villager took the hit"));
		server.world.entities.remove(villager);
		run("hit Alice");
		assertTrue(printed("the hit was cancelled"));
		assertTrue(printed("Alice opens \"§3§lPresent Man\":"));
	}

	@Test
	void menuClicksRewardOnceAndInform() throws Exception {
		// With reward.rank1, slot 11 pays 800 once; the second click is refused.
		run("Alice /presentman spawn", "perm Alice reward.rank1", "interact Alice", "click Alice 11");
		assertEquals(1, count("console ran: eco give Alice 800"));
		assertTrue(printed("[Alice] §3[Rewards] §aYou get your Reward for this month!"));
		run("interact Alice", "click Alice 11");
		// A reward already taken is shown as MINECART instead of STORAGE_MINECART.
		assertTrue(printed("slot 11: MINECART \"§6VIP Present!\""));
		assertTrue(printed("[Alice] §3[Rewards] §cYou can't do this agan!"));
		run("interact Alice", "click Alice 12");
		// Slot 12 needs a rank that Alice does not have.
		assertTrue(printed("[Alice] §3[Rewards] §cSorry but with your Rank you can't get this Reward!"));
		run("interact Alice", "click Alice 22");
		assertTrue(printed("[Alice] §3[Rewards] §aVote on Test3"));
		run("interact Alice", "click Alice 35");
		assertTrue(printed("[Alice] §3[Rewards] §eInfos Player: "));
		assertTrue(printed("§7>> §7Your Votes: §a0"));
		assertTrue(printed("§7>> §7Best Voter: §1Alice"));
		assertTrue(printed("§7>> §7Best Voter Votes: §10"));
		// Counts only the last run, which covered the info click.
		assertEquals(0, count("console ran: eco"));
	}

	@Test
	void rankCooldownLastsTheConfiguredDays() throws Exception {
		run("Alice /presentman spawn", "perm Alice reward.rank2", "interact Alice");
		long now = System.currentTimeMillis();
		// With the 30-day cooldown, Rank1 taken 29 days ago is available again at now - 29 days +
		// 30 days = now + DAY; Rank2, taken 31 days ago, is free again.
		update("UPDATE Present SET Rank1=?, Rank2=?", now - 29 * DAY, now - 31 * DAY);
		run("interact Alice");
		assertTrue(printed("slot 11: MINECART \"§6VIP Present!\" lore [§7Money 800, §7Every 30 Days, §7, §6Reward available on:, §7"
				+ new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(now + DAY)) + "]"));
		assertTrue(printed("slot 12: STORAGE_MINECART"));
		// Taken just now, Rank2 is blocked for another 30 days, so the click is refused.
		update("UPDATE Present SET Rank2=?", now);
		run("click Alice 12");
		assertTrue(printed("[Alice] §3[Rewards] §cYou can't do this agan!"));
		assertFalse(printed("eco give"));
	}
}
