/*
 * Keeps leaderboard stats in the plugin's players file when MySQL is off. Each player has rank,
 * wins and deaths keys under their name, and a top-level Players key counts the entries. A new
 * entry's rank is the count after adding it, so ranks follow creation order from 1.
 */
package fr.welrarix.TnTRun.LeaderBoard;

import fr.welrarix.TnTRun.main.TnTRun;

import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayersFileAccount {
	
	private static final TnTRun pl = TnTRun.getInstance();
	
	/**
	 * Always returns true: a missing entry is first created with zero stats.
	 */
	public static boolean existAccount(Player p) {
		if(pl.playerslist.get(p.getName()) != null) {
			Bukkit.getLogger().log(Level.FINE, "TnTRun.PlayersFileAccount » getPlayerAccount() » " + p,p.getName());
			return true;
		} else {
			Bukkit.getLogger().log(Level.FINE, "TnTRun.PlayersFileAccount » createNewAccountPlayer() » " + p,p.getName());
			createAccount(p);
			return true;
		}
	}

	private static void createAccount(Player p) {
		if(pl.playerslist.get("Players") != null) {
			// Example: Players at 7 becomes 8, and the new player's rank is 8.
			int max = pl.playerslist.getInt("Players");
			max = max + 1;
			pl.playerslist.set("Players", max);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			pl.playerslist.set("Players", 1);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int max = pl.playerslist.getInt("Players");
		pl.playerslist.set(p.getName() + ".rank", max);
		pl.playerslist.set(p.getName() + ".wins", 0);
		pl.playerslist.set(p.getName() + ".deaths", 0);
		try {
			pl.playerslist.save(pl.players);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rank is left unchanged.
	 */
	public static void setAccount(Player p, int deaths, int wins) {
		Bukkit.getLogger().log(Level.FINE, "TnTRun.PlayersFileAccount » setAccount() » " + p,p.getName());
		pl.playerslist.set(p.getName() + ".wins", wins);
		pl.playerslist.set(p.getName() + ".deaths", deaths);
		try {
			pl.playerslist.save(pl.players);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
