package eu.belvira.minecraft.database;

import com.mysql.jdbc.PreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * Each player's survey answer lives in one Choice row keyed by UUID, optionally with the friend
 * who referred them.
 */
public class MySQLFistJoin {

	public static boolean isUserExists(UUID uuid) {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT UUID FROM Choice WHERE UUID=?")) {
			ps.setString(1, uuid.toString());
			return ps.executeQuery().next();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the UUID of the Choice row with that name, or null when there is none.
	 */
	public static String userUUIDback(String name) {
		// Only the first row is read if several rows share the name.
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT UUID FROM Choice WHERE Name=?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getString("UUID");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Stores the answer in Choice1. Number 5 is the friend referral and also stores the friend's
	 * UUID and name; 1 to 4 leave the friend columns empty.
	 */
	public static void update(UUID uuid, String choice, String name, int number, String friendName) {
		// The UUID stays null when the friend has no Choice row, and null is then stored; answers
		// other than 5 store null in both friend columns.
		String friendUUID = number == 5 ? userUUIDback(friendName) : null;
		String friend = number == 5 ? friendName : null;
		// Both statements bind Choice1, Name, UUIDFriend, NameFriend, UUID in the same order.
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement(isUserExists(uuid)
				? "UPDATE Choice SET Choice1=?, Name=?, UUIDFriend=?, NameFriend=? WHERE UUID=?"
				: "INSERT INTO Choice (Choice1, Name, UUIDFriend, NameFriend, UUID) VALUES (?, ?, ?, ?, ?)")) {
			ps.setString(1, choice);
			ps.setString(2, name);
			ps.setString(3, friendUUID);
			ps.setString(4, friend);
			ps.setString(5, uuid.toString());
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

}
