package eu.belvira.minecraft.util;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import eu.belvira.minecraft.database.MySQLFistJoin;
import eu.belvira.minecraft.database.MySQLPresent;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CustomEventListener implements Listener {
	
	public static String voteCMD1;
	public static String voteCMD2;
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onVotifierEvent(VotifierEvent event) { 
		Vote vote = event.getVote();
		String name = vote.getUsername();
		String uuid = MySQLFistJoin.userUUIDback(name);
		if(uuid != null) {
			long syTime = System.currentTimeMillis();
			MySQLPresent.updateVoting(UUID.fromString(uuid), syTime, name);
			
			// Both commands must be set before any vote arrives, since a null field fails at
			// replace.
			// Every "[Player]" occurrence becomes the voter's name, and the command then runs as
			// console.
			String cmd1 = voteCMD1.replace("[Player]", name);
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd1);
			
			String cmd2 = voteCMD2.replace("[Player]", name);
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd2);
		}
    }
}
