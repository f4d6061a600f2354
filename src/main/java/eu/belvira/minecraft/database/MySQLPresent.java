package eu.belvira.minecraft.database;

import com.mysql.jdbc.PreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * One Present row per player keeps, in milliseconds, when each reward was taken (0 for never),
 * plus the total votes, the votes of the day and the time of the last vote.
 */
public class MySQLPresent {

	// Cooldown of the rank rewards and the present, set from RankCmd.CooldownDays
	public static int timeDays;
	/**
	 * 86,400,000 ms.
	 */
	private static final long DAY = 24 * 3600000L;

	public static boolean isRank1True(UUID uuid, long now, String name) {
		return isFree(uuid, now, name, "Rank1");
	}

	public static boolean isRank2True(UUID uuid, long now, String name) {
		return isFree(uuid, now, name, "Rank2");
	}

	public static boolean isRank3True(UUID uuid, long now, String name) {
		return isFree(uuid, now, name, "Rank3");
	}

	public static boolean isRank4True(UUID uuid, long now, String name) {
		return isFree(uuid, now, name, "Rank4");
	}

	public static boolean isPresentTrue(UUID uuid, long now, String name) {
		return isFree(uuid, now, name, "Present");
	}

	/**
	 * This UPDATE changes nothing for a player without a row, so the matching is...True check,
	 * which creates the row, must come first; name is not used.
	 */
	public static void updateRank1(UUID uuid, long now, String name) {
		updateTaken(uuid, now, "Rank1");
	}

	public static void updateRank2(UUID uuid, long now, String name) {
		updateTaken(uuid, now, "Rank2");
	}

	public static void updateRank3(UUID uuid, long now, String name) {
		updateTaken(uuid, now, "Rank3");
	}

	public static void updateRank4(UUID uuid, long now, String name) {
		updateTaken(uuid, now, "Rank4");
	}

	public static void updateRankPresent(UUID uuid, long now, String name) {
		updateTaken(uuid, now, "Present");
	}

	/**
	 * Returns for Rank1 to Rank4 and Present the date on which each is available again, or now
	 * where that has passed.
	 */
	public static List<String> getTimePres(UUID uuid) {
		List<String> times = new ArrayList<String>();
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		for (String reward : new String[] { "Rank1", "Rank2", "Rank3", "Rank4", "Present" }) {
			// int times long gives a long with no overflow; taken at T with timeDays 30 shows T +
			// 2,592,000,000. A never-taken 0 plus 30 days lies in the past, so max shows now.
			times.add(format.format(new Date(Math.max(now, getValue(uuid, reward) + timeDays * DAY))));
		}
		return times;
	}

	/**
	 * True while the player has voted fewer than 3 times on the day of now.
	 */
	public static boolean isVotingTrue(UUID uuid, long now, String name) {
		// Creates the row first, so a following updateVoting has a row to change.
		createUser(uuid, name);
		return votesOnDay(uuid, now) < 3;
	}

	public static int votingsBackIntTD(UUID uuid) {
		return votesOnDay(uuid, System.currentTimeMillis());
	}

	public static int votingsBackIntGes(UUID uuid) {
		return (int) getValue(uuid, "VotingGes");
	}

	/**
	 * Counts one vote in the total and in the votes of the day, which start again at 1 on a new
	 * day.
	 */
	public static void updateVoting(UUID uuid, long now, String name) {
		createUser(uuid, name);
		// Reads the day's count before writing. If LastVote fell on an earlier day this is 0 + 1,
		// so the count restarts at 1; with 2 votes today it becomes 3.
		int votesToday = votesOnDay(uuid, now) + 1;
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("UPDATE Present SET VotingGes=VotingGes+1, VotesTOD=?, LastVote=?, Name=? WHERE UUID=?")) {
			ps.setInt(1, votesToday);
			ps.setLong(2, now);
			ps.setString(3, name);
			ps.setString(4, uuid.toString());
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	// A reward is available when it was never taken or its cooldown has passed
	private static boolean isFree(UUID uuid, long now, String name, String reward) {
		createUser(uuid, name);
		long taken = getValue(uuid, reward);
		// Example: timeDays 30, taken at T, free again from T + 2,592,000,000 ms.
		return taken == 0 || now >= taken + timeDays * DAY;
	}

	// The votes of the calendar day of now, in the server's time zone
	private static int votesOnDay(UUID uuid, long now) {
		// Built per call because SimpleDateFormat keeps state. A LastVote of 0 formats as a 1970
		// day and so never matches today.
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		if (day.format(new Date(getValue(uuid, "LastVote"))).equals(day.format(new Date(now)))) {
			return (int) getValue(uuid, "VotesTOD");
		}
		return 0;
	}

	private static long getValue(UUID uuid, String column) {
		// column is pasted into the SQL text, not bound, so callers pass only their fixed column
		// names.
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT " + column + " FROM Present WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getLong(column);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// No row or a failed query reads as 0, the same as never taken or no votes.
		return 0;
	}

	private static void updateTaken(UUID uuid, long now, String reward) {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("UPDATE Present SET " + reward + "=? WHERE UUID=?")) {
			ps.setLong(1, now);
			ps.setString(2, uuid.toString());
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	// A player without a row gets one with the name and zero counts and times
	private static void createUser(UUID uuid, String name) {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT UUID FROM Present WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			if (!ps.executeQuery().next()) {
				// Starts every count and time at 0, so each reward begins as never taken.
				try (PreparedStatement insert = (PreparedStatement) MySQL.getConnection().prepareStatement("INSERT INTO Present (UUID, Name, VotingGes, LastVote, VotesTOD, Rank1, Rank2, Rank3, Rank4, Present) VALUES (?, ?, 0, 0, 0, 0, 0, 0, 0, 0)")) {
					insert.setString(1, uuid.toString());
					insert.setString(2, name);
					insert.executeUpdate();
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

}
