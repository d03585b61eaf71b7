/*
 * Puts players into an arena and sets up stats accounts on server join. setJoin reads the arena's
 * capacity and spawn from the arena config, resets the player, records them in the arena's in-game
 * list and in PlayerManager, saves then clears their inventory, teleports them and tells the arena
 * the new count. A join that brings the count exactly to the minimum regenerates the arena and
 * moves the game to LOBBY. The join listener makes sure the player has a stats account, in MySQL
 * or in the players file depending on config.
 */
package fr.welrarix.TnTRun.PlayerState;

import fr.welrarix.TnTRun.ArenaState.ArenaRegen;
import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;
import fr.welrarix.TnTRun.LeaderBoard.MySQLAccount;
import fr.welrarix.TnTRun.LeaderBoard.PlayersFileAccount;
import fr.welrarix.TnTRun.main.TnTRun;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	private static final TnTRun pl = TnTRun.getInstance();

	/**
	 * The arena name must match a section of arenaslist holding maxplayers, minplayers and spawn
	 * values.
	 */
	public static void setJoin(String arena, Player p) {
		ArrayList<String> plist = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.INGAME);
		int pmax = pl.arenaslist.getInt(arena + ".maxplayers");
		int pmin = pl.arenaslist.getInt(arena + ".minplayers");
		// Capacity counts only in-game players: with maxplayers 8 and 7 in game the player joins
		// and the count becomes 8/8; at 8 the player is refused.
		if(plist.size() < pmax) {
			World world = Bukkit.getWorld(pl.arenaslist.getString(arena + ".spawn.world"));
	        int x = pl.arenaslist.getInt(arena + ".spawn.x");
	        int y = pl.arenaslist.getInt(arena + ".spawn.y");
	        int z = pl.arenaslist.getInt(arena + ".spawn.z");
	        Location spawn = new Location(world, x, y, z);
	        p.setGameMode(GameMode.ADVENTURE);
			p.setHealth(20.0);
			p.setFoodLevel(20);
			plist.add(p.getName());
			// The updated list is written back explicitly so the added name is stored for the
			// arena.
			GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.INGAME, plist);
			PlayerManager.addPlayer(p, arena);
			// Runs before the inventory clear below so it still sees the player's items;
			// PlayerLeave.setLeave calls PlayerManager.setPlayerInventory after clearing.
			PlayerManager.addPlayerInventory(p);
			p.getInventory().clear();
			p.teleport(spawn);
			p.sendMessage("§c[TnTRun] §eVous rejoignez la partie: §a§l" + arena);
			// The joining player was added above, so they get this broadcast too and the count
			// already includes them.
			for(String all : plist) {
				Player pall = Bukkit.getPlayer(all);
				pall.sendMessage("§c[TnTRun] §a§l" + p.getName() + " §r§ea rejoint la partie ! §a(" + plist.size() + "/" + pmax + ")");
			}
			if(plist.size() < pmin) {
				int rest = pmin - plist.size();
				p.sendMessage("§c[TnTRun] §7Il manque §c" + rest + " joueur(s) §7pour commencer...");
			}else if(plist.size() == pmin) {
				for(String all : plist) {
					Player pall = Bukkit.getPlayer(all);
					if(pall != null) {
						pall.sendMessage("§c[TnTRun] §fCommencement...");
					}
				}
				ArenaRegen.getSchema(arena, ArenaRegen.Action.SET);
				Game.set(arena, Game.State.LOBBY);
			}
		}else {
			p.sendMessage("§c[TnTRun] Partie pleine...");
		}
	}

	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Any value other than "true", in any case, falls back to the file-based account.
		if(pl.getConfig().getString("MySQL.enable").equalsIgnoreCase("true")) {
			MySQLAccount.existAccount(p, true);
		}else {
			PlayersFileAccount.existAccount(p);
		}
	}
}
