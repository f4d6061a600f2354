/*
 * Keeps the plugin's chat and item texts in plugins/Rewards/message.yml and hands them to other
 * classes through their static fields. setStart adds a default for each key, saves the file and so
 * creates any keys that are missing. readDate then reads the file again and copies each value into
 * a static field of Main, FirstJoin, Utill, FriendPlayerChat or VillagerPresent. The class holds
 * no state: every helper call reads the file from disk anew. setStart has to run before readDate,
 * because readDate does not add defaults and returns null for any key absent from the file.
 */
package eu.belvira.minecraft.hauptklasse;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFile {
		/**
		 * copyDefaults(true) makes the save write a default only where the file lacks the key. A
		 * server that changed noPermission therefore keeps its own text across restarts.
		 */
		public void setStart() {
			FileConfiguration cfg = getFileConfiguration();
			cfg.options().copyDefaults(true);
			// Dots in a key create nested YAML sections, so Join.OnDay is saved as OnDay under a
			// Join section.
			cfg.addDefault("Join.OnDay", "&eThank you for visiting the server!");
			cfg.addDefault("Join.OnDay2", "&e&cJoin every day for this reward!");
			cfg.addDefault("Join.OnDaySecond", "&eTomorrow there is a reward again!");
			// Main joins this to the prefix and translates the & codes when a command is refused.
			cfg.addDefault("noPermission", "&cDon't have permission!");
			cfg.addDefault("GuiTitle", "&aHow did you find us?");
			cfg.addDefault("Choice.first", "&3Server list");
			cfg.addDefault("Choice.second", "&3Website");
			cfg.addDefault("Choice.third", "&3YouTube");
			cfg.addDefault("Choice.fourth", "&3Twitter");
			cfg.addDefault("Choice.advertising", "&3Refers by a friend");
			cfg.addDefault("Choice.answer", "&3Thank you very mutch!");
			cfg.addDefault("PlayerOnline.DB", "&aSearching all players in DB!");
			cfg.addDefault("PlayerOnline.last24", "&aPlayers were in the last 24 hours here!");
			cfg.addDefault("Friend.Title", "&3Friend");
			cfg.addDefault("Friend.wrong", "&3No, thank you!");
			cfg.addDefault("Friend.right", "&aYes!");
			// Sent by /friendpromote when it is used without a name.
			cfg.addDefault("Friend.answer", "&aUse /friendpromote NAME for NAME you shoud use the player name!");
			cfg.addDefault("Friend.ownName", "&4You cant use your own Nnme!");
			cfg.addDefault("Friend.NotExists", "&4This player not exists!");
			cfg.addDefault("Friend.Thank", "&aThank you very mutch!");
			cfg.addDefault("Present.Cooldown", "&cYou can't do this agan!");
			cfg.addDefault("Present.Voting", "&4Vote every Day!");
			cfg.addDefault("Present.Present.Text", "&cGratis Present!");
			cfg.addDefault("Present.rank1.Text", "&6VIP Present!");
			cfg.addDefault("Present.rank2.Text", "&6VIP+ Present!");
			cfg.addDefault("Present.rank3.Text", "&3MVP Present!");
			cfg.addDefault("Present.rank4.Text", "&3MVP+ Present!");
			cfg.addDefault("Present.rank1.Lore.line1", "&7Money 800");
			cfg.addDefault("Present.rank1.Lore.line2", "&7Every 30 Days");
			// Consisting only of a color code, this default shows up as an empty-looking lore
			// line.
			cfg.addDefault("Present.rank1.Lore.line3", "&7");
			cfg.addDefault("Present.rank2.Lore.line1", "&7Money 900");
			cfg.addDefault("Present.rank2.Lore.line2", "&7Every 30 Days");
			cfg.addDefault("Present.rank2.Lore.line3", "&7");
			cfg.addDefault("Present.rank3.Lore.line1", "&7Money 1000");
			cfg.addDefault("Present.rank3.Lore.line2", "&7Every 30 Days");
			cfg.addDefault("Present.rank3.Lore.line3", "&7");
			cfg.addDefault("Present.rank4.Lore.line1", "&7Money 2000");
			cfg.addDefault("Present.rank4.Lore.line2", "&7Every 30 Days");
			cfg.addDefault("Present.rank4.Lore.line3", "&7");
			cfg.addDefault("Present.Present.Lore.line1", "&7Money 200");
			cfg.addDefault("Present.Present.Lore.line2", "&7Every 30 Days");
			cfg.addDefault("Present.Present.Lore.line3", "&6Free Present!");
			cfg.addDefault("Present.availableTime", "&6Reward available on:");
			cfg.addDefault("Present.right", "&aYou get your Reward for this month!");
			cfg.addDefault("Present.wrong", "&cSorry but with your Rank you can't get this Reward!");
			cfg.addDefault("Vote.Head", "&eInfos Player");
			// The \n is a real line break in the Java string, so the value is saved as a text of
			// two lines.
			cfg.addDefault("Vote.voting1", "&aVote on Test1 \n &fwww.vote1.com");
			cfg.addDefault("Vote.voting2", "&aVote on Test2 \n &fwww.vote2.com");
			cfg.addDefault("Vote.voting3", "&aVote on Test3 \n &fwww.vote3.com");
			cfg.addDefault("Vote.Lore.line1", "&7Vote 3-times every day!");
			cfg.addDefault("Vote.Lore.line2", "&7Your Present is 100 Money!");
			cfg.addDefault("Vote.Lore.line3", "&cVote now!");
			cfg.addDefault("Vote.Player.Votes", "&7Your Votes: &a");
			cfg.addDefault("Vote.Player.BestVotes", "&7Best Voter: &1");
			cfg.addDefault("Vote.Player.BestVotesPlayer", "&7Best Voter Votes: &1");
			// If the save fails, the defaults exist only in this in-memory copy, and readDate,
			// which reads the file again, does not see them.
			try {
				cfg.save(getFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
		/**
		 * Texts sent in chat are stored with their & codes as written and translated by their
		 * users when sent. The lore and player-info strings further down are translated once,
		 * here.
		 */
		public void readDate(){
			FileConfiguration cfg = getFileConfiguration();
			// Begrüßungs Nachricht
			Main.firstJoinOnDay1 = cfg.getString("Join.OnDay");
			Main.firstJoinOnDay2 = cfg.getString("Join.OnDay2");
			//Bereits Begrüßt
			Main.secondJoinOnDay = cfg.getString("Join.OnDaySecond");
			//Sorry no preimssion
			Main.noPermission = cfg.getString("noPermission");
			// Gui Title
			FirstJoin.guiTitle = cfg.getString("GuiTitle");
			// Wahlmöglichen
			FirstJoin.firstChoice = cfg.getString("Choice.first");
			FirstJoin.secondChoice = cfg.getString("Choice.second");
			FirstJoin.thirdChoice = cfg.getString("Choice.third");
			FirstJoin.fourthChoice = cfg.getString("Choice.fourth");
			FirstJoin.advertising = cfg.getString("Choice.advertising");
			// Choice.answer and Friend.Thank have the same default text but are read from separate
			// keys, so each can be changed on its own.
			FirstJoin.answerChoice = cfg.getString("Choice.answer");
			//Freund Gui Title
			FirstJoin.guiTitleFriend = cfg.getString("Friend.Title");
			FirstJoin.noFriend = cfg.getString("Friend.wrong");
			FirstJoin.yesFriend = cfg.getString("Friend.right");
			// Kept untranslated, because Main translates it when it sends it.
			FirstJoin.answerChoiceFriend = cfg.getString("Friend.answer");
			// PlayerOnline
			Utill.playerOnline = cfg.getString("PlayerOnline.DB");
			Utill.playerOnlineAll = cfg.getString("PlayerOnline.last24");
			//FriendNachricht
			FriendPlayerChat.ownName = cfg.getString("Friend.ownName");
			FriendPlayerChat.playerNotExists = cfg.getString("Friend.NotExists");
			FriendPlayerChat.thankFriendMsg = cfg.getString("Friend.Thank");
			// Villager Nachricht;
			VillagerPresent.presentManCooldown = cfg.getString("Present.Cooldown");
			VillagerPresent.voting = cfg.getString("Present.Voting");
			VillagerPresent.rank1TX = cfg.getString("Present.rank1.Text");
			VillagerPresent.rank2TX = cfg.getString("Present.rank2.Text");
			VillagerPresent.rank3TX = cfg.getString("Present.rank3.Text");
			VillagerPresent.rank4TX = cfg.getString("Present.rank4.Text");
			VillagerPresent.presentTX = cfg.getString("Present.Present.Text");
			VillagerPresent.voting1Text = cfg.getString("Vote.voting1");
			VillagerPresent.voting2Text = cfg.getString("Vote.voting2");
			VillagerPresent.voting3Text = cfg.getString("Vote.voting3");
			VillagerPresent.infoHeadTX = cfg.getString("Vote.Head");
			VillagerPresent.rankRewardTrue = cfg.getString("Present.right");
			VillagerPresent.rankRewardFalse = cfg.getString("Present.wrong");	
			// Villager Lore
			 VillagerPresent.Voting1_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.Lore.line1"));
			 VillagerPresent.Voting1_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.Lore.line2"));
			 VillagerPresent.Voting1_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.Lore.line3"));
			 VillagerPresent.Rank1_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank1.Lore.line1"));
			 VillagerPresent.Rank1_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank1.Lore.line2"));
			 VillagerPresent.Rank1_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank1.Lore.line3"));
			 VillagerPresent.Rank2_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank2.Lore.line1"));
			 VillagerPresent.Rank2_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank2.Lore.line2"));
			 VillagerPresent.Rank2_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank2.Lore.line3"));
			 VillagerPresent.Rank3_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank3.Lore.line1"));
			 VillagerPresent.Rank3_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank3.Lore.line2"));
			 VillagerPresent.Rank3_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank3.Lore.line3"));
			 VillagerPresent.Rank4_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank4.Lore.line1"));
			 VillagerPresent.Rank4_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank4.Lore.line2"));
			 VillagerPresent.Rank4_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.rank4.Lore.line3"));
			 VillagerPresent.Present_Lore_line1 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.Present.Lore.line1"));
			 VillagerPresent.Present_Lore_line2 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.Present.Lore.line2"));
			 VillagerPresent.Present_Lore_line3 = ChatColor.translateAlternateColorCodes('&',cfg.getString("Present.Present.Lore.line3"));
			 VillagerPresent.playerInfoVotes = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.Player.Votes"));
			 VillagerPresent.playerInfoBestVotes = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.Player.BestVotes"));
			 VillagerPresent.playerInfoBestVoterVotes = ChatColor.translateAlternateColorCodes('&',cfg.getString("Vote.Player.BestVotesPlayer"));
			 // Translated like the lore lines, so users of availableTime receive ready color
			 // codes.
			 VillagerPresent.availableTime = ChatColor.translateAlternateColorCodes('&', cfg.getString("Present.availableTime"));
		}
	
		private File getFile() {
			// The relative path is resolved against the server's working directory, not through
			// the plugin API's data folder.
			return new File("plugins/Rewards", "message.yml");
		}
		
		private FileConfiguration getFileConfiguration() {
			// Gives a fresh read of the file on each call and an empty configuration when the file
			// does not exist yet; setStart then fills that configuration and saves it.
			return YamlConfiguration.loadConfiguration(getFile());
		}

}
