/*
 * Sends a player a numbered list of names from MySQLDayReward.getOnlinePlayer(), framed by a
 * configured header line and a closing count line.
 */
package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQLDayReward;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utill {
	
	public static String playerOnline;
	public static String playerOnlineAll;

	public static void onlinePlayer(Player p) {
		int player = 0;
		
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + Utill.playerOnline));
		for(int i = 0; i < MySQLDayReward.getOnlinePlayer().size(); i++) {
			// The counter ends equal to the list size, so the last line repeats the final listed
			// number.
			player++;
			p.sendMessage(Main.prefix + player + ": §7" + MySQLDayReward.getOnlinePlayer().get(i));
		}
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.prefix + "§c" + player + " " + Utill.playerOnlineAll));
	}
	
}
