/*
 * Runs a stationary villager that opens a reward menu. The spawn routine records the villager's
 * UUID, and the interact and damage handlers match against it, move the villager back to the
 * stored point and open the menu. openGui builds a 36-slot inventory where chest minecarts mark
 * rewards MySQLPresent reports as available and plain minecarts the rest, with lore and vote
 * statistics from MySQLPresent and MySQLVotes. The click handler finds the menu by title, cancels
 * every click, and for an available reward checks cooldown and permission before running a console
 * command and recording the claim.
 */
package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQLPresent;
import eu.belvira.minecraft.database.MySQLVotes;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VillagerPresent implements Listener {
	
	//Present-Man Konfig
	public static World world;
	/**
	 * Home point of the villager; the handlers teleport it back here, and removePresentmanReload
	 * truncates these to ints for its selectors.
	 */
	public static double x, y, z;
	
	public static String presentMan = "§3§lPresent Man";
	/**
	 * Set by spawnPressentman; handlers compare entity UUIDs with it, and while it is null equals
	 * returns false, so no villager matches.
	 */
	public static UUID presentManUUID;
	/**
	 * True only during spawnPressentman, which lets onSpawn force the villager's spawn through.
	 */
	public static boolean SpawnPresentWorldEdit = false;
	/**
	 * True only while removePresentmanReload runs, so onDamage lets the kill commands' damage
	 * through.
	 */
	public static boolean villagerremoveCMDAkt = false;

	//Ranks vote, present
	public static String voting, voting1Text, voting2Text, voting3Text;
	public static String presentManCooldown;
	public static String presentTX, rank1TX, rank2TX, rank3TX, rank4TX;
	public static String pexRank1, pexRank2, pexRank3, pexRank4, pexRankPresent;
	public static String cmdRankReward1, cmdRankReward2, cmdRankReward3, cmdRankReward4, cmdRankRewardPresent;
	public static String rankRewardTrue, rankRewardFalse;
	public static String infoHeadTX;

	//Ranks vote, present, lore
	public static String Voting1_Lore_line1, Voting1_Lore_line2, Voting1_Lore_line3;
	public static String Rank1_Lore_line1, Rank1_Lore_line2, Rank1_Lore_line3;
	public static String Rank2_Lore_line1, Rank2_Lore_line2, Rank2_Lore_line3;
	public static String Rank3_Lore_line1, Rank3_Lore_line2, Rank3_Lore_line3;
	public static String Rank4_Lore_line1, Rank4_Lore_line2, Rank4_Lore_line3;
	public static String Present_Lore_line1, Present_Lore_line2, Present_Lore_line3;
	public static String playerInfoVotes, playerInfoBestVoterVotes, playerInfoBestVotes;
	public static String availableTime;

	//Config Ende
	
	@EventHandler
	public void onInteract(PlayerInteractEntityEvent event) {
		Player p = event.getPlayer();
		// Only the villager whose UUID matches presentManUUID is handled; the interaction is
		// cancelled so the normal villager trade screen does not open.
		if (event.getRightClicked().getType() == EntityType.VILLAGER) {
			Villager v = (Villager) event.getRightClicked();
			if (v.getUniqueId().equals(presentManUUID)) {
				event.setCancelled(true);
				Location loc = new Location(world, x, y, z);
				v.teleport(loc);
				
				// openGui turns any failure, such as a missing config string or a short time list,
				// into a NullPointerException, which is reported here as a config problem.
				try {
					openGui(p);
				}catch(NullPointerException e) {
					p.sendMessage(Main.prefix + "§cPresentMan Config is wrong, inform an admin!");
				}
			}
		}
	}
	
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Any NullPointerException in the checks below ends the handler without a message.
		try {
			if (e.getEntityType() != EntityType.VILLAGER) {
				return;
			}
			Villager v = (Villager) e.getEntity();
			if (!v.getUniqueId().equals(presentManUUID)) {
				return;
			}
			
			// Outside a removal, damage is cancelled and set to zero so the villager cannot die,
			// and it is moved back to its home point.
			if(!villagerremoveCMDAkt) {
				e.setCancelled(true);
				e.setDamage(0.0);
				Location loc = new Location(world, x, y, z);
				v.teleport(loc);
				
				// A hit from a player opens the menu for that player; a non-player damager fails
				// the cast, and that or any openGui failure is swallowed without a message.
				if (e instanceof EntityDamageByEntityEvent) {
					try {
						EntityDamageByEntityEvent edbeEvent = (EntityDamageByEntityEvent) e;
					    Player damager = (Player) edbeEvent.getDamager();
					 
					    openGui(damager);
						return;
					}catch(Exception e1) {return;}
				}
			}	
		}catch(NullPointerException e1) {return;}
		
		
	}

	/**
	 * MONITOR runs after other listeners, so setting cancelled to false overrides a listener that
	 * blocked the spawn, but only while spawnPressentman has the flag raised.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSpawn(CreatureSpawnEvent e) {
		if (SpawnPresentWorldEdit) {
			e.setCancelled(false);
		}
	}
	
	public static void spawnPressentman() {
		// The flag must be raised before spawnCreature so onSpawn sees it during the spawn event.
		SpawnPresentWorldEdit = true;
		
		Location loc = new Location(world, x, y, z);
		Villager v = (Villager) loc.getWorld().spawnCreature(loc, CreatureType.VILLAGER);
		// Adds slowness lasting Integer.MAX_VALUE ticks, with the ambient and particle flags off.
		v.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 356000, false, false));
		v.setProfession(Villager.Profession.LIBRARIAN);
		
		// Calling this again replaces the stored UUID, and the earlier villager is then no longer
		// matched by any handler.
		presentManUUID = v.getUniqueId();
		
		// A separate invisible, gravity-free armor stand at the same point carries the visible
		// name label.
		ArmorStand armorStand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND); 
		armorStand.setGravity(false);
		armorStand.setCanPickupItems(false);
		armorStand.setCustomName(presentMan);
		armorStand.setCustomNameVisible(true);
		armorStand.setVisible(false);
		
		// Reset right after both spawns, so later spawns are left to other listeners.
		SpawnPresentWorldEdit = false;
	}


	//GUI ÖFFNEN
	public static void openGui(Player p) throws NullPointerException {

		// Any exception inside is rethrown as a bare NullPointerException for the caller.
		try {
			Inventory inv = Bukkit.createInventory(null, 36, ChatColor.translateAlternateColorCodes('&', presentMan));
			
			//Items erstellen
			ItemStack Voting1 = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&', voting));
			ItemStack Rank1 = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&', rank1TX));
			ItemStack Rank2 = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&', rank2TX));
			ItemStack Rank3 = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&', rank3TX));
			ItemStack Rank4 = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&', rank4TX));
			ItemStack Present = nameItem(new ItemStack(Material.STORAGE_MINECART), ChatColor.translateAlternateColorCodes('&', presentTX));
			
			// The _out copies use plain minecarts; the click handler tells them apart from the
			// chest-minecart versions by material alone.
			ItemStack Voting1_out = nameItem(new ItemStack(Material.MINECART), ChatColor.translateAlternateColorCodes('&', voting));
			ItemStack Rank1_out = nameItem(new ItemStack(Material.MINECART), ChatColor.translateAlternateColorCodes('&', rank1TX));
			ItemStack Rank2_out = nameItem(new ItemStack(Material.MINECART), ChatColor.translateAlternateColorCodes('&', rank2TX));
			ItemStack Rank3_out = nameItem(new ItemStack(Material.MINECART), ChatColor.translateAlternateColorCodes('&', rank3TX));
			ItemStack Rank4_out = nameItem(new ItemStack(Material.MINECART), ChatColor.translateAlternateColorCodes('&', rank4TX));
			ItemStack Present_out = nameItem(new ItemStack(Material.MINECART), ChatColor.translateAlternateColorCodes('&', presentTX));
			
			//Lore erstellen
			ItemMeta Voting1_meta = Voting1.getItemMeta();
			ItemMeta Rank1_meta = Rank1.getItemMeta();
			ItemMeta Rank2_meta = Rank2.getItemMeta();
			ItemMeta Rank3_meta = Rank3.getItemMeta();
			ItemMeta Rank4_meta = Rank4.getItemMeta();
			ItemMeta Present_meta = Present.getItemMeta();
			
			//SQL TIME
			List<String> time = MySQLPresent.getTimePres(p.getUniqueId());
			
			// time must hold at least five entries: indices 0 to 3 go to ranks 1 to 4 and index 4
			// to the present; a shorter list throws and the menu does not open.
			Voting1_meta.setLore(Arrays.asList(Voting1_Lore_line1, Voting1_Lore_line2,
					Voting1_Lore_line3));
			Rank1_meta.setLore(Arrays.asList(Rank1_Lore_line1, Rank1_Lore_line2,
					Rank1_Lore_line3, availableTime, "§7" + time.get(0)));
			Rank2_meta.setLore(Arrays.asList(Rank2_Lore_line1, Rank2_Lore_line2,
					Rank2_Lore_line3, availableTime, "§7" + time.get(1)));
			Rank3_meta.setLore(Arrays.asList(Rank3_Lore_line1, Rank3_Lore_line2,
					Rank3_Lore_line3, availableTime, "§7" + time.get(2)));
			Rank4_meta.setLore(Arrays.asList(Rank4_Lore_line1, Rank4_Lore_line2,
					Rank4_Lore_line3, availableTime, "§7" + time.get(3)));
			Present_meta.setLore(Arrays.asList(Present_Lore_line1, Present_Lore_line2,
					Present_Lore_line3, availableTime, "§7" + time.get(4)));
			
			
			Voting1.setItemMeta(Voting1_meta);
			Rank1.setItemMeta(Rank1_meta);
			Rank2.setItemMeta(Rank2_meta);
			Rank3.setItemMeta(Rank3_meta);
			Rank4.setItemMeta(Rank4_meta);
			Present.setItemMeta(Present_meta);
			
			// The _out items take the same meta, so both variants carry the same name and lore,
			// including the availability time.
			Voting1_out.setItemMeta(Voting1_meta);
			Rank1_out.setItemMeta(Rank1_meta);
			Rank2_out.setItemMeta(Rank2_meta);
			Rank3_out.setItemMeta(Rank3_meta);
			Rank4_out.setItemMeta(Rank4_meta);
			Present_out.setItemMeta(Present_meta);
			
			// A player-skull item owned by the viewer shows that player's head; its lore is then
			// added to meta read back from the item, so the owner set here is kept.
			ItemStack myHead = nameItem(new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal()), ChatColor.translateAlternateColorCodes('&', infoHeadTX));
			SkullMeta statmeta = (SkullMeta) myHead.getItemMeta();
			statmeta.setOwner(p.getName());
			myHead.setItemMeta(statmeta);
			
			ItemMeta myHead_meta = myHead.getItemMeta();
			// votesBestPlayer() is queried twice, once to look up the name and once for the count.
			myHead_meta.setLore(Arrays.asList(playerInfoVotes + MySQLVotes.votesPlayerGes(p.getUniqueId()), 
					playerInfoBestVotes + MySQLVotes.votesBestPlayerName(MySQLVotes.votesBestPlayer()),
					playerInfoBestVoterVotes + MySQLVotes.votesBestPlayer()));
			myHead.setItemMeta(myHead_meta);

			
			//MySQL Sachen
			UUID uuid = p.getUniqueId();
			// One timestamp is shared by all availability checks, so every slot is judged at the
			// same instant.
			long syTime = System.currentTimeMillis();
			
			
			//In das Inventar setzen
			
			if(MySQLPresent.isVotingTrue(uuid, syTime, p.getName())) {
				// Slot layout: 22 holds voting, 11 to 15 hold ranks 1 to 4 and the present, 35
				// holds the head; each slot gets the chest minecart when its check passes,
				// otherwise the plain one.
				inv.setItem(22, Voting1); 
			}else {
				inv.setItem(22, Voting1_out); 
			}
			
			if(MySQLPresent.isRank1True(uuid, syTime, p.getName())) {
				inv.setItem(11, Rank1);
			}else {
				inv.setItem(11, Rank1_out);
			}
			
			if(MySQLPresent.isRank2True(uuid, syTime, p.getName())) {
				inv.setItem(12, Rank2);
			}else {
				inv.setItem(12, Rank2_out);
			}
			
			if(MySQLPresent.isRank3True(uuid, syTime, p.getName())) {
				inv.setItem(13, Rank3);
			}else {
				inv.setItem(13, Rank3_out);
			}
			
			if(MySQLPresent.isRank4True(uuid, syTime, p.getName())) {
				inv.setItem(14, Rank4);
			}else {
				inv.setItem(14, Rank4_out);
			}
			
			if(MySQLPresent.isPresentTrue(uuid, syTime, p.getName())) {
				inv.setItem(15, Present);
			}else {
				inv.setItem(15, Present_out);
			}

			inv.setItem(35, myHead);
			p.openInventory(inv);
		}catch(Exception e) { throw new NullPointerException();}
		
	}
	
	//GRAPHISCHE OBERFLÄCHE (GUI)
	@EventHandler
		public void onInventoryClick(InventoryClickEvent event) {
			Inventory in = event.getInventory();
			
			// The menu is recognised only by its colour-translated title, so any inventory with
			// the same title goes through this handler as well.
			if (in.getTitle().equals(ChatColor.translateAlternateColorCodes('&', presentMan))) {
				//ENVENT ANFANG
				// No item may be taken from or put into the menu.
				event.setCancelled(true);
				Player player = (Player)event.getWhoClicked();
				UUID uuid = player.getUniqueId();
				String name = player.getName();
				long syTime = System.currentTimeMillis();
				ItemStack item = event.getCurrentItem();
				// Clicks outside the inventory have no item
				if(item == null) {
					return;
				}
				
				// Chest minecarts mark available rewards and the display name picks the branch; if
				// two configured texts are equal, the first matching branch wins.
				if(item.getType() == Material.STORAGE_MINECART && item.getItemMeta().hasDisplayName()) {
					//Voten
					
					if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', voting))) {
						
						// Example: votingsBackIntTD returning 1 gives 2 and sends voting2Text; a
						// result outside 1 to 3 sends nothing but still closes the menu.
						int VoteTD = 3 - MySQLPresent.votingsBackIntTD(player.getUniqueId());
						if(VoteTD == 1) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', voting1Text));
						}
						else if(VoteTD == 2) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', voting2Text));
						}
						else if(VoteTD == 3) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', voting3Text));
						}
						 
						event.setCancelled(true);
						player.closeInventory();
						
					}
					
					//RANK 1
					else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', rank1TX))) {
						
						// Availability is checked again at click time rather than taken from the
						// item shown, then permission; only when both pass is the reward given.
						if(!MySQLPresent.isRank1True(uuid, syTime, name)) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', presentManCooldown));
						}else if(player.hasPermission(pexRank1)) {
							// [Player] in the configured command is replaced by the clicker's
							// name, and the command runs as the console.
							String cmd = cmdRankReward1.replace("[Player]", name);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardTrue));
							// The claim is stored with the same timestamp used for the
							// availability check above.
							MySQLPresent.updateRank1(uuid, syTime, name);
						}else {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardFalse));
						}
						
						event.setCancelled(true);
						player.closeInventory();
					}
					//Rank 2
					else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', rank2TX))) {
						
						// Ranks 2 to 4 and the present repeat the rank 1 steps, each with its own
						// check, permission, command and update call.
						if(!MySQLPresent.isRank2True(uuid, syTime, name)) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', presentManCooldown));
						}else if(player.hasPermission(pexRank2)) {
							String cmd = cmdRankReward2.replace("[Player]", name);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardTrue));
							MySQLPresent.updateRank2(uuid, syTime, name);
						}else {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardFalse));
						}
						
						event.setCancelled(true);
						player.closeInventory();
					}
					//Rank 3
					else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', rank3TX))) {
						
						if(!MySQLPresent.isRank3True(uuid, syTime, name)) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', presentManCooldown));
						}else if(player.hasPermission(pexRank3)) {
							String cmd = cmdRankReward3.replace("[Player]", name);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardTrue));
							MySQLPresent.updateRank3(uuid, syTime, name);
						}else {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardFalse));
						}
						
						event.setCancelled(true);
						player.closeInventory();
					}
					//Rank 4
					else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', rank4TX))) {
						
						if(!MySQLPresent.isRank4True(uuid, syTime, name)) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', presentManCooldown));
						}else if(player.hasPermission(pexRank4)) {
							String cmd = cmdRankReward4.replace("[Player]", name);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardTrue));
							MySQLPresent.updateRank4(uuid, syTime, name);
						}else {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardFalse));
						}
						
						event.setCancelled(true);
						player.closeInventory();
					}
					//Present
					else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', presentTX))) {
						
						if(!MySQLPresent.isPresentTrue(uuid, syTime, name)) {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', presentManCooldown));
						}else if(player.hasPermission(pexRankPresent)) {
							String cmd = cmdRankRewardPresent.replace("[Player]", name);
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardTrue));
							MySQLPresent.updateRankPresent(uuid, syTime, name);
						}else {
							player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', rankRewardFalse));
						}
						
						event.setCancelled(true);
						player.closeInventory();
					}
					
				}
				else if(item.getType() == Material.MINECART) {
					player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', presentManCooldown));
					event.setCancelled(true);
					player.closeInventory();
				}
				//PLAYER HEAD
				else if(item.getType() == Material.SKULL_ITEM || item.getType() == Material.SKULL) {
				 ItemMeta InventoryPlayerMeta = item.getItemMeta();
					// The head is matched by material and name; its lines repeat the lore's
					// statistics, queried again at click time.
					if(InventoryPlayerMeta.hasDisplayName() && InventoryPlayerMeta.getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', infoHeadTX))) {
						player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', (infoHeadTX + ": ")));
						player.sendMessage("§7>> " + playerInfoVotes + MySQLVotes.votesPlayerGes(player.getUniqueId()));
						player.sendMessage("§7>> " + playerInfoBestVotes + MySQLVotes.votesBestPlayerName(MySQLVotes.votesBestPlayer()));
						player.sendMessage("§7>> " + playerInfoBestVoterVotes + MySQLVotes.votesBestPlayer());
						event.setCancelled(true);
						player.closeInventory();
					}
				}
			}
		}
	
	
	/**
	 * Kills the villager and its label near the stored point, truncated to whole blocks. The
	 * damage flag and the silenced command feedback last only while these commands run.
	 */
	public static void removePresentmanReload() {
		// While set, onDamage neither cancels the kill damage nor moves the villager back.
		villagerremoveCMDAkt = true;
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule sendCommandFeedback false");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:kill @e[type=Villager,x=" + (int) x + ",y=" + (int) y + ",z=" + (int) z + ",r=5,c=0]");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:kill @e[type=ArmorStand,x=" + (int) x + ",y=" + (int) y + ",z=" + (int) z + ",r=5,c=1]");
		// The gamerule is set to true afterwards, whatever its value was before the call.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule sendCommandFeedback true");
		villagerremoveCMDAkt = false;
	}
	
	//Item im Inventar benennen
	private static ItemStack nameItem(ItemStack item, String name) {
		// Changes the given stack in place and returns the same stack, so callers can wrap a new
		// ItemStack in the call.
		ItemMeta meta=item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

}
