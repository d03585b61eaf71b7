/*
 * Tracks each arena's State in a static map keyed by arena name, and registers LOBBY and INGAME
 * arenas in the ArenaLobby and ArenaInGame Games collections. set records a state and registers
 * the arena; remove unregisters it for one state and can also clear the arena's lists in
 * GamePlayersManager. Which arena a player is in comes from PlayerManager's player-to-arena map.
 */
package fr.welrarix.TnTRun.Game.GameManager;

import fr.welrarix.TnTRun.ArenaState.ArenaInGame;
import fr.welrarix.TnTRun.ArenaState.ArenaLobby;
import fr.welrarix.TnTRun.main.TnTRun;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Game {
	
	public enum State {
		READY, 		 //Ready for player
		LOBBY,		 //Send and waiting player for starting
		INGAME, 	 //The game start x player of y min x sec and begin
		REGEN, 		 //Regen the arena
		DISABLE, 	 //set offline
	}
	
	private static final HashMap<String, State> stateArena = new HashMap<>();
	public static TnTRun pl = TnTRun.getInstance();
	
	/**
	 * Replaces any earlier state. Moving an arena to INGAME does not take it out of
	 * ArenaLobby.Games, so a caller needs remove with LOBBY for that.
	 */
	public static void set(String arena, State state) {
		if(stateArena != null && stateArena.containsKey(arena)) {
			stateArena.remove(arena);
			stateArena.put(arena, state);
		} else {
			stateArena.put(arena, state);
		}
		if(state == State.LOBBY ) {
			ArenaLobby.Games.add(arena);
		} else if(state == State.INGAME) {
			ArenaInGame.Games.add(arena);
		}
	}
	
	/**
	 * The state argument chooses which side is unregistered. Other states clear neither side, and
	 * the stored State is left unchanged.
	 */
	public static void remove(String arena, State state, boolean removePlayers) {
		if(state == State.LOBBY) {
			ArenaLobby.parameters.remove(arena);
			ArenaLobby.Games.remove(arena);
		} else if(state == State.INGAME) {
			// Only the timers of this arena's players, and of players in no arena, are dropped.
			ArenaInGame.playerTimeBlock.keySet().removeIf(p -> PlayerManager.getPlayer(p) == null || PlayerManager.getPlayer(p).equals(arena));
			ArenaInGame.parameters.remove(arena);
			ArenaInGame.Games.remove(arena);
		}
		if(removePlayers) {
			GamePlayersManager.removePlayersArena(arena);
		}
	}

	public static State getState(String game) {
		if(stateArena != null && stateArena.containsKey(game)) {
			return stateArena.get(game);
		}
		return null;
	}

	/**
	 * Counts only online players, by name, whose PlayerManager arena equals game.
	 */
	public static ArrayList<String> getPlayers(String game) throws NullPointerException {
		ArrayList<String> players = new ArrayList<>();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(PlayerManager.getPlayer(p) != null && PlayerManager.getPlayer(p).equals(game)) {
				players.add(p.getName());
			}
		}
		return players;
	}

	/**
	 * The game argument is not read, so every arena shares the config's Lobby.world and the
	 * integer Lobby.x, y and z.
	 */
	public static Location getLobby(String game) {
		World world = Bukkit.getWorld(pl.getConfig().getString("Lobby.world"));
		int x = pl.getConfig().getInt("Lobby.x");
		int y = pl.getConfig().getInt("Lobby.y");
		int z = pl.getConfig().getInt("Lobby.z");
		Location lobby = new Location(world, x, y, z);
		return lobby;
	}



	

}
