/*
 * Keeps one row per player in DailyReward, keyed by the UUID string, with the time of the last
 * rewarded join and the player's name. Each method prepares its own statement on the shared MySQL
 * connection and closes it when done. A SQLException is printed and then gives false, 0, no
 * change, or whatever names were collected so far. update calls isUserExists first to choose
 * between UPDATE and INSERT.
 */
package eu.belvira.minecraft.database;

import com.mysql.jdbc.PreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MySQLDayReward {

	public static boolean isUserExists(UUID uuid) {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT UUID FROM DailyReward WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			return ps.executeQuery().next();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the stored LastJoin, or 0 if the query throws a SQLException.
	 */
	public static long getDatum(UUID uuid) {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT LastJoin FROM DailyReward WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			// The result of next() is not checked: when there is no row, getLong throws a
			// SQLException, so an unknown player also gets 0.
			rs.next();
			return rs.getLong("LastJoin");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Stores time as LastJoin with the current name, inserting the row when it is missing.
	 */
	public static void update(UUID uuid, long time, String name) {
		// Both statements take LastJoin, Name and UUID in the same order, so one set of setter
		// calls fills either. If isUserExists fails it returns false, and an INSERT is tried.
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement(isUserExists(uuid)
				? "UPDATE DailyReward SET LastJoin=?, Name=? WHERE UUID=?"
				: "INSERT INTO DailyReward (LastJoin, Name, UUID) VALUES (?, ?, ?)")) {
			ps.setLong(1, time);
			ps.setString(2, name);
			ps.setString(3, uuid.toString());
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the names whose LastJoin lies within the last 24 hours.
	 */
	public static List<String> getOnlinePlayer() {
		List<String> names = new ArrayList<String>();
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT Name FROM DailyReward WHERE LastJoin>=?")) {
			// The cutoff is now minus 86,400,000 ms, and >= includes a row that lies exactly on
			// it.
			ps.setLong(1, System.currentTimeMillis() - 24 * 3600000L);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				names.add(rs.getString("Name"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return names;
	}

}
