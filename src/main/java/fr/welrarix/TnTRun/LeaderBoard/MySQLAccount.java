/*
 * Reads and writes per-player rows of the configured MySQL table, plus a %PLAYERS% row that holds
 * the player count in both its WINS and DEATHS columns. existAccount looks a player up, optionally
 * creates the row, and leaves the stats in the static wins and deaths fields for the caller.
 * Creating a player row bumps the counter through getPlayers and then setPlayers. getPlayers
 * inserts the counter row at 0 if it is absent. SQL errors are printed and otherwise swallowed.
 */
package fr.welrarix.TnTRun.LeaderBoard;

import fr.welrarix.TnTRun.main.TnTRun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MySQLAccount {
	
	private static final TnTRun pl = TnTRun.getInstance();
	
	/**
	 * Shared fields set by the last existAccount call that found or created a row; read them right
	 * after that call.
	 */
	public static int wins;
	public static int deaths;
	
	/**
	 * Returns true if the row exists or has just been created. Returns false if the row is missing
	 * and create is false, or on an SQL error. Creating a row sets wins and deaths to 0.
	 */
	public static boolean existAccount(Player p, boolean create) {
		try {
			PreparedStatement statement = pl.getConnection().prepareStatement("SELECT * FROM " + pl.table + " WHERE NAME=?");
			statement.setString(1, p.getName());
			ResultSet results = statement.executeQuery();
			if(results.next()) {
				Bukkit.getLogger().log(Level.FINE, "TnTRun.MySQLAccount » getPlayerAccount() » " + p,p.getName());
				MySQLAccount.wins = results.getInt("WINS");
				MySQLAccount.deaths = results.getInt("DEATHS");
				return true;
			} else if(create) {
				Bukkit.getLogger().log(Level.FINE, "TnTRun.MySQLAccount » createNewAccountPlayer() » " + p,p.getName());
				createAccount(p);
				MySQLAccount.wins = 0;
				MySQLAccount.deaths = 0;
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private static void createPlayers() {
		try {
			PreparedStatement statement = pl.getConnection().prepareStatement("INSERT INTO " + pl.table + " VALUES (?,?,?)");
			statement.setString(1, "%PLAYERS%");
			statement.setInt(2, 0);
			statement.setInt(3, 0);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes max into both WINS and DEATHS of the counter row; getPlayers reads only WINS.
	 */
	public static void setPlayers(int max) {
		try {
			PreparedStatement statement = pl.connection.prepareStatement("UPDATE " + pl.table + " SET DEATHS=?, WINS=? WHERE NAME=?");
			statement.setInt(1, max);
			statement.setInt(2, max);
			statement.setString(3, "%PLAYERS%");
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when the counter row is missing or on an SQL error. In the missing case it also
	 * inserts the row, so the next call finds it.
	 */
	public static int getPlayers() {
		int max = 0;
		try {
			PreparedStatement statement = pl.getConnection().prepareStatement("SELECT * FROM " + pl.table + " WHERE NAME=?");
			statement.setString(1, "%PLAYERS%");
			ResultSet resultSet = statement.executeQuery();
			if(resultSet.next()) {
				max = resultSet.getInt("WINS");
			} else {
				createPlayers();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return max;
	}

	private static void createAccount(Player p) {
		try {
			PreparedStatement statement = pl.getConnection().prepareStatement("INSERT INTO " + pl.table + " VALUES (?,?,?)");
			statement.setString(1, p.getName());
			statement.setInt(2, 0);
			statement.setInt(3, 0);
			statement.executeUpdate();
			// Example: with the counter at 4, the new row makes it 5. The count is read after the
			// insert, so the first player on an empty table gets a counter of 1.
			int max = getPlayers() + 1;
			setPlayers(max);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites both stats of the row with this name; no row is created if it is missing.
	 */
	public static void setAccount(String name, int deaths, int wins) {
		Bukkit.getLogger().log(Level.FINE, "TnTRun.MySQLAccount » setAccount() » " + name,name);
		try {
			PreparedStatement statement = pl.connection.prepareStatement("UPDATE " + pl.table + " SET DEATHS=?, WINS=? WHERE NAME=?");
			statement.setInt(1, deaths);
			statement.setInt(2, wins);
			statement.setString(3, name);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
