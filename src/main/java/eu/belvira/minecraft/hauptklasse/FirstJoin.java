/*
 * Shows a nine-slot survey GUI that asks a player where they heard of the server, and records the
 * answer. openGui puts four choice items in slots 0, 2, 4 and 6 and the player's own head in slot
 * 8. onInventoryClick recognises the GUI by its colour-translated title and stores choices 1 to 4
 * through MySQLFistJoin.update. For the head it sets FriendPlayerChat.playerFriend, which
 * FriendPlayerChat.onPlayerChat clears again. openGuiFriendWerbung builds a second, two-item menu
 * under its own title. All texts come from static fields that are read each time they are used.
 */
package eu.belvira.minecraft.hauptklasse;

import eu.belvira.minecraft.database.MySQLFistJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class FirstJoin implements Listener {

	/**
	 * Raw texts with & colour codes, translated where they are used. guiTitle also serves as the
	 * key that identifies the survey inventory on a click.
	 */
	public static String guiTitle;
	public static String firstChoice;
	public static String secondChoice;
	public static String thirdChoice;
	public static String fourthChoice;
	/**
	 * Labels the head item. FriendPlayerChat also stores this text as the answer for a referral,
	 * with spaces turned into underscores.
	 */
	public static String advertising;
	public static String answerChoice;
	/**
	 * Here guiTitleFriend, noFriend and yesFriend are used only by openGuiFriendWerbung.
	 */
	public static String guiTitleFriend;
	public static String noFriend;
	public static String yesFriend;
	public static String answerChoiceFriend;
	public static String messageFriendTrue;

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Inventory in = event.getInventory();
		// Clicks in any other inventory are left untouched. This includes the friend menu, unless
		// its title is the same as guiTitle.
		if (in.getTitle().equals(ChatColor.translateAlternateColorCodes('&', guiTitle))) {
			Player player = (Player) event.getWhoClicked();
			ItemStack item = event.getCurrentItem();
			// No item may be taken from or put into the survey; clicks outside it have no item.
			event.setCancelled(true);
			if (item == null) {
				return;
			}
			// The clicked material selects the answer. Choices 1 to 4 match the items openGui puts
			// in slots 0, 2, 4 and 6. Clicks on other items in this GUI are not recorded.
			if (item.getType() == Material.BOOK) {
				player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', answerChoice));
				// The last argument is null for choices 1 to 4. Only FriendPlayerChat passes a
				// referrer name, together with answer number 5.
				MySQLFistJoin.update(player.getUniqueId(), firstChoice, player.getName(), 1, null);
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getType() == Material.WEB) {
				player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', answerChoice));
				MySQLFistJoin.update(player.getUniqueId(), secondChoice, player.getName(), 2, null);
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getType() == Material.RECORD_10) {
				player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', answerChoice));
				MySQLFistJoin.update(player.getUniqueId(), thirdChoice, player.getName(), 3, null);
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getType() == Material.SIGN) {
				player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', answerChoice));
				MySQLFistJoin.update(player.getUniqueId(), fourthChoice, player.getName(), 4, null);
				event.setCancelled(true);
				player.closeInventory();
			} else if (item.getType() == Material.SKULL_ITEM || item.getType() == Material.SKULL) {
				player.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', answerChoiceFriend));
				// One static flag shared by all players, not one per player.
				FriendPlayerChat.playerFriend = true;
				event.setCancelled(true);
				player.closeInventory();
			}
		}
	}

	public static void openGui(Player player) {
		Inventory inv = Bukkit.createInventory(null, 9,
				ChatColor.translateAlternateColorCodes('&', guiTitle));
		ItemStack itemServerliste = nameItem(new ItemStack(Material.BOOK),
				ChatColor.translateAlternateColorCodes('&', firstChoice));
		ItemStack itemWebside = nameItem(new ItemStack(Material.WEB),
				ChatColor.translateAlternateColorCodes('&', secondChoice));
		ItemStack itemYouTube = nameItem(new ItemStack(Material.RECORD_10),
				ChatColor.translateAlternateColorCodes('&', thirdChoice));
		// A damage value of PLAYER.ordinal() makes the skull item a player head, so setOwner can
		// show this player's skin.
		ItemStack myHead = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta statmeta = (SkullMeta) myHead.getItemMeta();
		statmeta.setOwner(player.getName());
		myHead.setItemMeta(statmeta);
		ItemStack itemTwitter = nameItem(new ItemStack(Material.SIGN),
				ChatColor.translateAlternateColorCodes('&', fourthChoice));
		// Copies the owned head and sets the display name on the copy.
		ItemStack itemFreunde = nameItem(new ItemStack(myHead),
				ChatColor.translateAlternateColorCodes('&', advertising));
		inv.setItem(0, itemServerliste);
		inv.setItem(2, itemWebside);
		inv.setItem(4, itemYouTube);
		inv.setItem(6, itemTwitter);
		inv.setItem(8, itemFreunde);
		player.openInventory(inv);
	}

	/**
	 * Builds a friend menu with a book in slot 3 and the player's head in slot 7. onInventoryClick
	 * matches only guiTitle, so clicks in this menu are handled here only if both titles are
	 * equal.
	 */
	public static void openGuiFriendWerbung(Player player) {
		Inventory inv = Bukkit.createInventory(null, 9,
				ChatColor.translateAlternateColorCodes('&', guiTitleFriend));
		ItemStack itemNoWerbung = nameItem(new ItemStack(Material.BOOK),
				ChatColor.translateAlternateColorCodes('&', noFriend));
		ItemStack myHead = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta statmeta = (SkullMeta) myHead.getItemMeta();
		statmeta.setOwner(player.getName());
		myHead.setItemMeta(statmeta);
		ItemStack itemFreunde = nameItem(new ItemStack(myHead),
				ChatColor.translateAlternateColorCodes('&', yesFriend));
		inv.setItem(3, itemNoWerbung);
		inv.setItem(7, itemFreunde);
		player.openInventory(inv);
	}

	/**
	 * Changes the given stack in place and returns it, so a call can be nested in an argument.
	 */
	private static ItemStack nameItem(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

}
