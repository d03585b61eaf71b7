/*
 * Eliminates players from a running arena when they die or drop to the arena's lose level. Both
 * listeners find the arena through PlayerManager and call the private setLeave, which ignores
 * players no longer in the in-game list. An eliminated player is switched to SPECTATOR at the
 * arena spawn, removed from the in-game list, announced to the others and added to the spectator
 * list. If nobody is left in game, PlayerWin.winArena is called with that player; otherwise
 * loseArena records a death, the same step PlayerLeave uses for players leaving a running game.
 */
package fr.welrarix.TnTRun.PlayerState;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;
import fr.welrarix.TnTRun.LeaderBoard.AddPlayersOptions;
import fr.welrarix.TnTRun.main.TnTRun;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerLose implements Listener {

	private static final TnTRun pl = TnTRun.getInstance();

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Players not linked to an arena die normally with no game handling.
		if(PlayerManager.getPlayer(p) == null) return;
		if(PlayerManager.getPlayer(p) != null) {
			String arena = PlayerManager.getPlayer(p);
			setLeave(arena, p);
		}
	}

	@EventHandler
	public void onFall(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(PlayerManager.getPlayer(p) == null) return;
		if(PlayerManager.getPlayer(p) != null) {
			String arena = PlayerManager.getPlayer(p);
			int y = p.getLocation().getBlockY();
			// With loselevel 10 the player is eliminated when their block Y is 9.
			int finallvl = pl.arenaslist.getInt(arena + ".loselevel") - 1;
			// Move events keep firing while the player stays at this height; the in-game check in
			// setLeave makes the later calls return at once.
			if(y == finallvl) {
				setLeave(arena, p);
			}
		}
	}

	/**
	 * Unlike PlayerLeave, the player goes back to the arena spawn in SPECTATOR mode instead of the
	 * lobby, and no saved inventory is restored. A player already eliminated is left as he is.
	 */
	private static void setLeave(String arena, Player p) {
		// Guards against eliminating the same player twice, for example a death after a fall
		// already handled.
		if(!GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.INGAME).contains(p.getName())) return;
		int pmax = pl.arenaslist.getInt(arena + ".maxplayers");
		World world = Bukkit.getWorld(pl.arenaslist.getString(arena + ".spawn.world"));
		int x = pl.arenaslist.getInt(arena + ".spawn.x");
		int y = pl.arenaslist.getInt(arena + ".spawn.y");
		int z = pl.arenaslist.getInt(arena + ".spawn.z");
		Location spawn = new Location(world, x, y, z);
		// Unlike PlayerLeave, the player stays in the arena as a spectator and no saved inventory
		// is restored.
		p.setGameMode(GameMode.SPECTATOR);
		p.setHealth(20.0);
		p.setFoodLevel(20);
		p.getInventory().clear();
		p.teleport(spawn);
		ArrayList<String> plist = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.INGAME);
		plist.remove(p.getName());
		GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.INGAME, plist);
		p.sendMessage("§c[TnTRun] Vous êtes tombé...");
		List<String> players = Game.getPlayers(arena);
		// Removing the faller here keeps them out of the broadcast, since they were already told
		// they fell.
		players.remove(p.getName());
		for(String all : players) {
			@SuppressWarnings("deprecation")
			Player pall = Bukkit.getPlayer(all);
			// The count is taken after the removal: with 4 in game and one falling, others see
			// 3/maxplayers.
			pall.sendMessage("§c[TnTRun] " + p.getName() + " §aest tombé ! §c(" + plist.size() + "/" + pmax + ")");
		}
		// Empty means the faller was the last in-game player, so that player is the one passed to
		// winArena.
		if(plist.size() == 0) {
			ArrayList<String> pspeclist = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR);
			pspeclist.add(p.getName());
			GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR, pspeclist);
			PlayerWin.winArena(arena, p);
		}else {
			p.sendMessage("§c[TnTRun] §cVous avez perdu !");
			ArrayList<String> pspeclist = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR);
			pspeclist.add(p.getName());
			GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR, pspeclist);
			loseArena(arena, p);
		}
	}

	/**
	 * Only updates death stats; the player's state has already been changed by the caller.
	 */
	public static void loseArena(String arena, Player p) {
		AddPlayersOptions.addDeaths(p);
	}
}
