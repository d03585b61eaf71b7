/*
 * Copies leaderboard stats between the MySQL table and the players file, in the direction given at
 * construction. mergeTnTRun picks the copy by the source type alone; the target type is stored but
 * not read when choosing.
 */
package fr.welrarix.TnTRun.LeaderBoard;

import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;
import fr.welrarix.TnTRun.main.TnTRun;

import java.io.IOException;

import org.bukkit.Bukkit;

public class Mergeable {
	
	public  enum MergeableType {
		SQL,
		FILE
	}
	
	private boolean merge;
	private MergeableType from;
	private MergeableType to;
	private Object[] parameters;
	private TnTRun pl = TnTRun.getInstance();
	
	public Mergeable(MergeableType from, MergeableType to) {
		// merge starts false for every new instance, so this body always runs.
		if(!merge) {
			this.from = from;
			this.to = to;
			parameters = new Object[2];
			parameters[0] = from;
			parameters[1] = to;
			merge = true;
		}
	}
	
	public Object[] getParameters() {
		return parameters;
	}
	
	public void mergeTnTRun() {
		if(merge) {
			if(parameters[0] == MergeableType.SQL) {
				fromSQLToFile();
			} else if(parameters[0] == MergeableType.FILE) {
				fromFileToSQL();
			}
		} else {
			Bukkit.getConsoleSender().sendMessage("§cError TnTRun » fr.welrarix.TnTRun.LeaderBoard.Mergeable » merge = false.");
		}
	}
	
	/**
	 * Each row's index plus one becomes the player's rank in the file, where ranks count from 1.
	 * Players need not be online.
	 */
	private void fromSQLToFile() {
		// The loop bound is the WINS value of the %PLAYERS% counter row, and the file is saved
		// after each player.
		for(int index = 0; index < MySQLAccount.getPlayers(); index++) {
			Object[] player = PlayerManager.getMySQLPlayerIndex(index);
			String name = (String) player[0];
			int wins = (int) player[1];
			int deaths = (int) player[2];
			pl.playerslist.set(name + ".rank", index + 1);
			pl.playerslist.set(name + ".wins", wins);
			pl.playerslist.set(name + ".deaths", deaths);
			try {
				pl.playerslist.save(pl.players);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void fromFileToSQL() {
		// Runs for ranks 1 up to the file's Players count and expects each of those ranks to
		// exist. setAccount only updates, so a name with no table row is not added.
		for(int index = 0; index < pl.playerslist.getInt("Players"); index++) {
			Object[] player = PlayerManager.getFilePlayerIndex(index);
			String name = (String) player[0];
			int wins = (int) player[1];
			int deaths = (int) player[2];
			MySQLAccount.setAccount(name, deaths, wins);
		}
	}
}
