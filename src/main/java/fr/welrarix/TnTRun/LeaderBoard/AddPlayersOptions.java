/*
 * Adds one death or one win to a player's leaderboard stats. They go to MySQL when the config's
 * MySQL.enable reads "true" in any letter case, otherwise to the players file. The MySQL path
 * reads the row into MySQLAccount's shared fields, stages the new totals under an Mstats-<name>
 * section of the players file, saves, reads them back, writes them to the row with setAccount and
 * then deletes the section. The file path updates the <name>.wins and <name>.deaths keys directly.
 */
package fr.welrarix.TnTRun.LeaderBoard;

import fr.welrarix.TnTRun.main.TnTRun;

import java.io.IOException;

import org.bukkit.entity.Player;

public class AddPlayersOptions {
	
	private final static TnTRun pl = TnTRun.getInstance();
	
	public static void addDeaths(Player p) {
		if(pl.getConfig().getString("MySQL.enable").equalsIgnoreCase("true")) {
			// Fills MySQLAccount.wins and deaths from the player's row, creating the row if it is
			// missing. On an SQL error nothing is written.
			if(!MySQLAccount.existAccount(p, true)) return;
			int wins = MySQLAccount.wins;
			// Example: a row with 3 wins and 5 deaths is written back as 3 wins and 6 deaths.
			int deaths = MySQLAccount.deaths + 1;
			pl.playerslist.set("Mstats-" + p.getName() + ".wins", wins);
			pl.playerslist.set("Mstats-" + p.getName() + ".deaths", deaths);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
			deaths = pl.playerslist.getInt("Mstats-" + p.getName() + ".deaths");
			wins = pl.playerslist.getInt("Mstats-" + p.getName() + ".wins");
			
			MySQLAccount.setAccount(p.getName(), deaths, wins);
			
			pl.playerslist.set("Mstats-" + p.getName(), null);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} else {
			// existAccount always returns true here, first creating a zeroed entry if needed, so a
			// new player's first death is stored as 1.
			if(PlayersFileAccount.existAccount(p)) {
				int wins = pl.playerslist.getInt(p.getName() + ".wins");
				int deaths = pl.playerslist.getInt(p.getName() + ".deaths");
				deaths = deaths + 1;
				PlayersFileAccount.setAccount(p, deaths, wins);
			}
		}
	}
	
	public static void addWins(Player p) {
		if(pl.getConfig().getString("MySQL.enable").equalsIgnoreCase("true")) {
			if(!MySQLAccount.existAccount(p, true)) return;
			int wins = MySQLAccount.wins;
			int deaths = MySQLAccount.deaths;
			wins = wins + 1;
			pl.playerslist.set("Mstats-" + p.getName() + ".wins", wins);
			pl.playerslist.set("Mstats-" + p.getName() + ".deaths", deaths);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
			deaths = pl.playerslist.getInt("Mstats-" + p.getName() + ".deaths");
			wins = pl.playerslist.getInt("Mstats-" + p.getName() + ".wins");
			// setAccount takes deaths before wins.
			MySQLAccount.setAccount(p.getName(), deaths, wins);
			
			pl.playerslist.set("Mstats-" + p.getName(), null);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} else {
			if(PlayersFileAccount.existAccount(p)) {
				int wins = pl.playerslist.getInt(p.getName() + ".wins") + 1;
				int deaths = pl.playerslist.getInt(p.getName() + ".deaths");
				PlayersFileAccount.setAccount(p, deaths, wins);
			}
		}
	}
}
