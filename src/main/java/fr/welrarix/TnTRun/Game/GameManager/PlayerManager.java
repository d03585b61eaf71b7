package fr.welrarix.TnTRun.Game.GameManager;

import fr.welrarix.TnTRun.main.TnTRun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Maps each Player to the name of the arena they joined, and keeps their saved items while they
 * play.
 */
public class PlayerManager {
	
	private static final HashMap<Player,String> playerGetArena = new HashMap<>(); // <Player, arena>
	private static final HashMap<Player, ArrayList<ItemStack>> playerGetInv = new HashMap<>();
	public static TnTRun pl = TnTRun.getInstance();
	private static Object[] objects;
	
	/**
	 * Returns the arena name, or null if the player is in no arena.
	 */
	public static String getPlayer(Player player) {
		return playerGetArena.get(player);
	}

	public static void removePlayer(Player p) {
		playerGetArena.remove(p);
	}

	public static void addPlayer(Player p, String arena) {
		playerGetArena.put(p, arena);
	}

	/**
	 * Saves only non-empty slots; the inventory itself is left unchanged here.
	 */
	public static void addPlayerInventory(Player p) {
		ArrayList<ItemStack> items = new ArrayList<>();
		for(ItemStack item : p.getInventory()) {
			if(item != null) {
				if(item.getType() != Material.AIR) {
					items.add(item);
				}
			}
		}
		playerGetInv.put(p, items);
	}
	
	/**
	 * Items are added to free slots, not put back in their old slots, and anything that does not
	 * fit is lost because addItem's leftovers are ignored. If nothing was saved for the player,
	 * items is null and the loop throws.
	 */
	public static void setPlayerInventory(Player p) {
		ArrayList<ItemStack> items = playerGetInv.get(p);
		for(ItemStack item : items) {
			p.getInventory().addItem(item);
		}
		playerGetInv.remove(p);
	}

	/**
	 * Returns NAME, then WINS and DEATHS as ints, of the player row at that index, counted from 0 in
	 * the table's order; the %PLAYERS% counter row is not a player. If no row matches or the query
	 * fails, the array from the previous successful call is returned, or null before any.
	 */
	public static Object[] getMySQLPlayerIndex(int index) {
		try {
			PreparedStatement statement = pl.getConnection().prepareStatement("SELECT * FROM " + pl.table + " WHERE NAME<>? LIMIT ?,1");
			statement.setString(1, "%PLAYERS%");
			statement.setInt(2, index);
			ResultSet results = statement.executeQuery();
			if(results.next()) {
				objects = new Object[] {
										results.getString("NAME"),
										results.getInt("WINS"),
										results.getInt("DEATHS")
				};
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objects;
	}

	/**
	 * Returns the name, wins and deaths of the players file's entry whose rank is index + 1 (ranks
	 * count from 1), or null if there is none.
	 */
	public static Object[] getFilePlayerIndex(int index) {
		for(String name : pl.playerslist.getKeys(false)) {
			if(pl.playerslist.getInt(name + ".rank") == index + 1) {
				return new Object[] {name, pl.playerslist.getInt(name + ".wins"), pl.playerslist.getInt(name + ".deaths")};
			}
		}
		return null;
	}
	
}
