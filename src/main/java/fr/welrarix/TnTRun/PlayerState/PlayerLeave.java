/*
 * Takes a player out of their arena, either when they quit the server or when setLeave is called
 * directly. setLeave resets the player, sends them to the lobby location from the main config and
 * restores their saved inventory, then branches on whether they were still in the arena's in-game
 * list. An in-game leaver becomes a spectator; during a running game this ends with a win or a
 * recorded death, and before the start it updates the remaining players, cancels to READY below
 * the minimum, or hands an emptied arena to Game.remove. A spectator who leaves is only dropped
 * from the spectator list.
 */
package fr.welrarix.TnTRun.PlayerState;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;
import fr.welrarix.TnTRun.main.TnTRun;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {

	private static final TnTRun pl = TnTRun.getInstance();

	@EventHandler
	public void onPlayerQuitGame(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// PlayerManager.getPlayer gives the player's arena name, null when they are in none, so
		// quits outside a game do nothing.
		if(PlayerManager.getPlayer(p) == null) return;
		if(PlayerManager.getPlayer(p) != null) {
			String arena = PlayerManager.getPlayer(p);
			setLeave(arena, p);
		}
	}

	public static void setLeave(String arena, Player p) {
		int pmax = pl.arenaslist.getInt(arena + ".maxplayers");
		World world = Bukkit.getWorld(pl.getConfig().getString("Lobby.world"));
		int x = pl.getConfig().getInt("Lobby.x");
		int y = pl.getConfig().getInt("Lobby.y");
		int z = pl.getConfig().getInt("Lobby.z");
		Location spawn = new Location(world, x, y, z);
		p.setGameMode(GameMode.ADVENTURE);
		p.setHealth(20.0);
		p.setFoodLevel(20);
		p.getInventory().clear();
		p.teleport(spawn);
		// Called after the clear so the restored inventory is not wiped.
		PlayerManager.setPlayerInventory(p);
		ArrayList<String> plist = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.INGAME);
		ArrayList<String> pspeclist = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR);
		p.sendMessage("§c[TnTRun] §aVous avez quitté la partie.");
		// Anyone not in the in-game list is handled as a spectator in the else branch.
		if(GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.INGAME).contains(p.getName())) {
			plist.remove(p.getName());
			// The leaver is listed as spectator even though PlayerManager no longer links them to
			// the arena.
			pspeclist.add(p.getName());
			PlayerManager.removePlayer(p);
			GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.INGAME, plist);
			GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR, pspeclist);
			if(Game.getState(arena) == Game.State.INGAME) {
				// Only when the leaver was the last in-game player does winArena run, with the
				// leaver as winner; otherwise, say 3 in game and one leaves, loseArena records a
				// death for the leaver.
				if(plist.isEmpty()) {
					PlayerWin.winArena(arena, p);
				}else {
					PlayerLose.loseArena(arena, p);
				}
			}else {
				if(!plist.isEmpty()) {
					// The broadcast goes to Game.getPlayers, a list kept apart from the in-game
					// list, though the shown count comes from plist.
					for(String s : Game.getPlayers(arena)) {
						@SuppressWarnings("deprecation")
						Player all = Bukkit.getPlayer(s);
						all.sendMessage("§c[TnTRun] §l" + p.getName() + " §r§ea quitté la partie ! §a(" + plist.size() + "/" + pmax + ")");
					}
					// With minplayers 3 and 2 players left, the game goes back to READY and
					// everyone is told it is cancelled.
					if(Game.getPlayers(arena).size() < pl.arenaslist.getInt(arena + ".minplayers")) {
						Game.set(arena, Game.State.READY);
						for(String s : Game.getPlayers(arena)) {
							@SuppressWarnings("deprecation")
							Player all = Bukkit.getPlayer(s);
							all.sendMessage("§c[TnTRun] Partie annulée par manque de joueurs...");
						}
					}
					return;
				}else {
					// Reached when the last in-game player leaves before the game runs.
					Game.remove(arena, Game.State.LOBBY, true);
				}
			}
		}else {
			pspeclist.remove(p.getName());
			PlayerManager.removePlayer(p);
			GamePlayersManager.setPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR, pspeclist);
		}
	}
}
