/*
 * Reads vote totals from the Present table: the highest VotingGes value, and the Name of a row
 * with a given total. Per-player totals are passed on to MySQLPresent.
 */
package eu.belvira.minecraft.database;

import com.mysql.jdbc.PreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class MySQLVotes {
	
	public static int votesPlayerGes(UUID uuid) {
		return MySQLPresent.votingsBackIntGes(uuid);
	}
	
	public static int votesBestPlayer() {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection()
			     .prepareStatement("SELECT max(VotingGes) FROM Present")) {
			   ResultSet rs = ps.executeQuery();
			   rs.next();
			   // On an empty table max() gives one row holding SQL NULL, which getInt returns as
			   // 0.
			   return rs.getInt("max(VotingGes)");
			  } catch (SQLException ex) {
			   ex.printStackTrace();
			  }
		return 0;
	}
	
	public static String votesBestPlayerName(int votesGes) {
		try (PreparedStatement ps = (PreparedStatement) MySQL.getConnection().prepareStatement("SELECT Name FROM Present where VotingGes=?")) {
			ps.setInt(1, votesGes);
			ResultSet rs = ps.executeQuery();
			// If no row matches, the read fails and the method returns "No Voters!". When several
			// players share the total, the first row returned wins.
			rs.next();
			return rs.getString("Name");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return "No Voters!";
	}
	
	

}
