/*
 * Runs the Rewards plugin for a Bukkit server. onEnable loads the database, message and config
 * files into static fields, starts a repeating task that opens the shared database connection, and
 * creates three tables over a second, short-lived connection. It then registers this class and
 * three other listeners. onCommand handles several admin and player commands by name, each behind
 * a permission check. onJoin spawns the presentman once, opens the first-join GUI for unknown
 * players and sends the daily greeting, and it retries the join until MySQL reports a connection.
 */
package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQL;
import eu.belvira.minecraft.database.MySQLDayReward;
import eu.belvira.minecraft.database.MySQLFile;
import eu.belvira.minecraft.util.CustomEventListener;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Color codes here already use the section sign, and the prefix is put in front of nearly
	 * every player message; the texts joined to it from files use & codes and are translated at
	 * send time.
	 */
	public static String prefix = "§3[Rewards] ";
	private static String prefixConsole = "§3§lRewards >>> ";
	public static String website = " rewards-server.example ";
	public static String pexAdmin = "reward.admin";
	public static String pexUser = "reward.user";
	/**
	 * Filled by MessageFile.readDate and null until it runs, so onEnable reads the message file
	 * before any player can join.
	 */
	public static String firstJoinOnDay1;
	public static String firstJoinOnDay2;
	public static String secondJoinOnDay;
	public static String noPermission;
	/**
	 * Replaced on every run of the connect timer, from an async thread, so readers may see the old
	 * or the new connection.
	 */
	public static Connection con;
	/**
	 * Remembers the connection the timer opened last, so that the next run can close it after
	 * opening a new one.
	 */
	private Connection sql;

	public static Main instance;
	
	/**
	 * Static and never reset, so only one delayed spawn is scheduled per load of this class.
	 */
	private static boolean isVillagerSpawned = false;

	
	@Override
	public void onEnable() {
		// Each file is written with its defaults first and then read back, so that the static
		// texts exist even on a first start.
		MySQLFile mysql = new MySQLFile();
        mysql.setStart();
        mysql.readDate();
        MessageFile message = new MessageFile();
        message.setStart();
        message.readDate();
        License.sendLicense(); // Führt den License String aus
        ConfigFile config = new ConfigFile();
        config.setStart();
        config.readDate();
		new Metrics(this);
		// Set before connect() runs, because the failure path in the timer and the delayed join
		// tasks pass instance to the scheduler.
		instance = this; // Instanz für andere classen
		try {
			// If the driver class is missing, the catch below prints the trace, and neither
			// connect() nor the table creation runs.
			Class.forName("com.mysql.jdbc.Driver");
			
			// This only schedules the timer, and its first run happens asynchronously. The tables
			// below are created over a connection of their own, which is closed at the end of the
			// block.
			connect();
		    // This local con shadows the static field, so the shared connection is left untouched
		    // here.
		    Connection con = DriverManager.getConnection("jdbc:mysql://" + MySQL.host + ":" + MySQL.port + "/" + MySQL.database, MySQL.username, MySQL.password);
	        Statement stmtDailyReward = con.createStatement();
	        // Each CREATE uses IF NOT EXISTS, so enabling the plugin again keeps the rows already
	        // stored.
	        String sqlDailyReward = "CREATE TABLE IF NOT EXISTS DailyReward (UUID VARCHAR(100), Name VARCHAR(100), LastJoin LONG)";
	        stmtDailyReward.executeUpdate(sqlDailyReward);
	        String sqlFirstJoinChoice = "CREATE TABLE IF NOT EXISTS Choice (UUID VARCHAR(100), Name VARCHAR(100), Choice1 VARCHAR(100), UUIDFriend VARCHAR(100), NameFriend VARCHAR(100))";
	        stmtDailyReward.executeUpdate(sqlFirstJoinChoice);
	        String sqlPlayerInfo = "CREATE TABLE IF NOT EXISTS Present (UUID VARCHAR(100), Name VARCHAR(100), VotingGes TINYINT, LastVote LONG, VotesTOD TINYINT, Rank1 LONG, Rank2 LONG, Rank3 LONG, Rank4 LONG, Present LONG)";
	        stmtDailyReward.executeUpdate(sqlPlayerInfo);
	        con.close();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e1) {
			
		}
     
		// Registers onJoin; registerEvents adds the three other listeners.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		registerEvents();
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin Rewards is Enabled");
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Visit our Server:" + website);
	}
	
	@Override
	public void onDisable() {
		MySQL.disconnect();
		// Removes the spawned presentman when the plugin shuts down.
		VillagerPresent.removePresentmanReload();
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Plugin Rewards is Diabled");
		Bukkit.getConsoleSender().sendMessage(prefixConsole + "Visit our Server:" + website);
	}
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		// Everything below casts the sender to Player, so console senders are turned away first.
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + "§cOnly players can use this command!");
			return true;
		}
		Player p = (Player) sender;
		// The checks are separate ifs rather than else-ifs. Only rewardinfo ignores case, and
		// since the names differ, at most one branch matches. The method always returns true, so
		// Bukkit never prints a usage text.
		if(cmd.getName().equalsIgnoreCase("rewardinfo")){
			p.sendMessage( "§l" + prefix + "§3§lPlugin by rewards-server.example, you get Support Online on our Website!");

		}if(cmd.getName().equals("rewardreload")) {
			if(p.hasPermission(pexAdmin)) {
				// Reloads every plugin, this one included, which runs onDisable and onEnable again
				// and so rereads all three files; the confirmation is sent afterwards.
				Bukkit.reload();
		        p.sendMessage("§l" + prefix + "§3§lConfigs Reload!");
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}if(cmd.getName().equals("onlineplayer")) {
			if(p.hasPermission(pexAdmin)) {
				Utill.onlinePlayer(p);
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}if(cmd.getName().equals("presentmanspawngl")) {
			if(p.hasPermission(pexAdmin)) {
				VillagerPresent.spawnPressentman();
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "§aNPC spawn!"));
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}if(cmd.getName().equals("friendpromote")) {
			if(p.hasPermission(pexUser)) {
				// args[0] is passed as the friend's name; without it the player gets the
				// instruction text loaded from Friend.answer.
				if(args.length > 0) {
					FriendPlayerChat.onPlayerChat(args[0], p);
				} else {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', FirstJoin.answerChoiceFriend));
				}
				
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}if(cmd.getName().equals("presentman")) {
			String presentmanCMDFalse = prefix + "§cUse §a/presentman remove §cor §a/presentman spawn";
			if(p.hasPermission(pexAdmin)) {
				if(args.length > 0 ) {
					if(args[0].equalsIgnoreCase("remove")) {
						// A coordinate of 0 serves as the "not spawned" marker. A presentman at
						// x=0, y=64, z=10 therefore counts as absent, and the player is told to
						// spawn one first.
						if(VillagerPresent.x != 0 && VillagerPresent.y != 0 && VillagerPresent.z != 0 ) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "NPC Removed!"));
							VillagerPresent.removePresentmanReload();
			                 ConfigFile.removeVillager();
			                 // Puts the coordinates back to the 0 marker, so a second remove is
			                 // refused.
			                 VillagerPresent.x = 0;
							 VillagerPresent.y = 0;
							 VillagerPresent.z = 0;
						} else {
							p.sendMessage(prefix + "§cPlease spawn at first a Presentman!");
						}
					}else if(args[0].equalsIgnoreCase("spawn")) {
						// The location is saved to the config file first. The in-memory fields are
						// set and the NPC spawns only after the save succeeds, so an IOException
						// leaves the state unchanged and sends the player no message.
						FileConfiguration cfg = ConfigFile.getFileConfiguration();
			                cfg.options().copyDefaults(true);
							cfg.set("PresentMan.Use", "true");
			                cfg.set("PresentMan.X", p.getLocation().getX());
			                cfg.set("PresentMan.Y", p.getLocation().getY());
			                cfg.set("PresentMan.Z", p.getLocation().getZ());
			                cfg.set("PresentMan.World", p.getWorld().getName());
			                try {
			                    cfg.save(ConfigFile.getFile());
			                    VillagerPresent.world = p.getWorld();
			                    VillagerPresent.x =  p.getLocation().getX();
				                VillagerPresent.y =  p.getLocation().getY();
				                VillagerPresent.z =  p.getLocation().getZ();
			                    VillagerPresent.spawnPressentman();
			                    p.sendMessage(prefix + "§a Presentman is ready");
			                } catch (IOException e1) {
			                    e1.printStackTrace();
			                }
					} else {
						p.sendMessage(presentmanCMDFalse);
					}
				} else {
					p.sendMessage(presentmanCMDFalse);
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
			
		}
		
		return true; 
		
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Turned off on every join, the retried ones included.
		p.spigot().setCollidesWithEntities(false);
		if(VillagerPresent.world != null) {
			// The presentman spawns once per server run, 50 ticks after the first join after its
			// world is known. The flag is set at once, so joins within that wait spawn no other.
			if(!isVillagerSpawned) {
				isVillagerSpawned = true;
				Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
		
					@Override
					public void run() {
						 VillagerPresent.spawnPressentman();
					} 
					
				},50);
			}
		}
		// When there is no connection, the whole join is handled again every 20 ticks for as long
		// as this check fails.
		if (MySQL.isConnected()) {
			// Checked before DayJoin.onJoin runs. A player without a stored record gets the
			// first-join GUI 35 ticks later.
			if (!MySQLDayReward.isUserExists(p.getUniqueId())) {
					   Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					
							@Override
							public void run() {
								FirstJoin.openGui(e.getPlayer());
									 
							} 
				}, 35); 
			}
			// True gives the two first-visit-of-the-day lines; false gives the already-greeted
			// line.
			if (DayJoin.onJoin(p.getUniqueId(), p.getName())) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + firstJoinOnDay1));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + firstJoinOnDay2));
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + secondJoinOnDay));
			}
		} else {
			// Not connected yet: the join is handled again a second later.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				@Override
				public void run() {
					onJoin(e);
				}

			}, 20);
		}
		
		
	}
	
	 public void registerEvents() {
	    	PluginManager pm = getServer().getPluginManager();
	    	pm.registerEvents(new FirstJoin(), this);
	    	// The VillagerPresent listener is registered as a new instance, while its spawn and
	    	// position state are static fields.
	    	pm.registerEvents(new VillagerPresent(), this);
	    	pm.registerEvents(new CustomEventListener(), this);
	 }    
	 // Reconnects to the database right away and then every 24000 ticks
	 public void connect() {
	        // The period of 24000 ticks is twenty minutes at the normal 20 ticks per second.
	        Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable() {

	            public void run() {
	                try {
	                	// This runs off the main thread; if the connection fails, the plugin
	                	// disables itself on the main thread. The previous connection is closed
	                	// once the new one is in place.
	                	Connection old = sql;
	                	sql = DriverManager.getConnection("jdbc:mysql://" + MySQL.host + ":" + MySQL.port + "/" + MySQL.database, MySQL.username, MySQL.password);
				        con = sql;
				        if(old != null) {
				        	old.close();
				        }
	                    // The empty info lines only add spacing around the status message in the
	                    // log.
	                    Bukkit.getLogger().info("");
	                    Bukkit.getLogger().info("");
	                    Bukkit.getConsoleSender().sendMessage(prefixConsole + "Successfully connected to MySQL server!");
	                    Bukkit.getLogger().info("");
	                    Bukkit.getLogger().info("");
	                } catch (Exception ex) {
	                    Bukkit.getLogger().info("");
	                    Bukkit.getLogger().info("");
	                    Bukkit.getLogger().info("");
	                    Bukkit.getConsoleSender().sendMessage(prefixConsole + "Could not connect to MySQL server!");
	                    Bukkit.getLogger().info("");
	                    Bukkit.getConsoleSender().sendMessage("§c§lError:");
	                    // Broadcast to every online player as well as the console.
	                    Bukkit.broadcastMessage(prefixConsole + "Could not connect to MySQL server!");
	                    ex.printStackTrace();
	                    // Scheduled with zero delay, this runs on the main thread at the next
	                    // tick.
	                    Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {

	                        public void run() {
	                            Bukkit.getPluginManager().disablePlugin(instance);
	                        }
	                    }, 0L);
	                }
	            }
	        }, 0L, 24000L);
	    }
	
}
