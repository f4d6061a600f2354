/*
 * Handles a name typed for a friend referral. If the player has no first-join answer yet but has a
 * daily-reward row, and the name belongs to another player who also has one, it records answer 5
 * with that name. It then runs the invite command for the named player and the new-player command
 * for the chatting player from the console. Otherwise it says why and reopens the survey.
 * playerFriend is cleared at the end in every case.
 */
package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQLDayReward;
import eu.belvira.minecraft.database.MySQLFistJoin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FriendPlayerChat {

	public static boolean playerFriend;
	public static String ownName;
	public static String playerNotExists;
	public static String thankFriendMsg;
	public static String friendInviteCMD;
	public static String friendNewCMD;

	public static void onPlayerChat(String name, Player player) {		
		// A player who already has a first-join row gets no second reward. A player with no
		// daily-reward row gets no message at all.
		if(MySQLFistJoin.isUserExists(player.getUniqueId())) {
			player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', "&cYou have allready reward a friend!"));
		} else if (MySQLDayReward.isUserExists(player.getUniqueId())) {
			// The comparison ignores case, so typing one's own name in different capitals is still
			// refused.
			if (!name.toLowerCase().equals(player.getName().toLowerCase())) {
				if (MySQLFistJoin.userUUIDback(name) != null) {
					if (MySQLDayReward.isUserExists(UUID.fromString(MySQLFistJoin.userUUIDback(name)))) {						
						String advertising = FirstJoin.advertising.replace(" ", "_");
						MySQLFistJoin.update(player.getUniqueId(), advertising, player.getName(), 5, name);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&',
								Main.prefix + FriendPlayerChat.thankFriendMsg));
						String cmd1 = friendInviteCMD.replace("[Player]", name);
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd1);
						String cmd2 = friendNewCMD.replace("[Player]", player.getName());
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd2);
					} else {
						player.sendMessage(Main.prefix + FriendPlayerChat.playerNotExists);
						FirstJoin.openGui(player);
					}
				} else {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.prefix + FriendPlayerChat.playerNotExists));
					FirstJoin.openGui(player);
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						Main.prefix + FriendPlayerChat.ownName));
				FirstJoin.openGui(player);
			}
		}		
		FriendPlayerChat.playerFriend = false;
	}

}
