/*
 * Holds two lists of player names for each game name: one for players still in the game and one
 * for spectators. getPlayersArena hands out the stored list itself, creating an empty one on first
 * access, so callers edit it in place. setPlayersArena swaps in a new list, and removePlayersArena
 * drops both.
 */
package fr.welrarix.TnTRun.Game.GameManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GamePlayersManager {
	
	public enum PlayersState {
		INGAME,
		SPECTATOR
	}
	
	private static final HashMap<String, ArrayList<String>> playersINSPEC = new HashMap<>(); // <GameName, List<players>>
	private static final HashMap<String, ArrayList<String>> playersINGAME = new HashMap<>();
	/**
	 * Shared scratch reference, overwritten by each getPlayersArena and getPlayers call.
	 */
	private static ArrayList<String> players; // <players>
	
	public static ArrayList<String> getPlayersArena(String game, PlayersState state) {
		if(state == PlayersState.INGAME) {
			if(playersINGAME.containsKey(game)) {
				players = playersINGAME.get(game);
			} else {
				players = new ArrayList<>();
				playersINGAME.put(game, players);
			}
		} else if (state == PlayersState.SPECTATOR) {
			if(playersINSPEC.containsKey(game)) {
				players = playersINSPEC.get(game);
			} else {
				players = new ArrayList<>();
				playersINSPEC.put(game, players);
			}
		}
		return players;
	}
	
	public static void setPlayersArena(String game, PlayersState state, ArrayList<String> players_list) {
		if(state == PlayersState.INGAME) {
			if(playersINGAME.containsKey(game)) {
				playersINGAME.remove(game);
				playersINGAME.put(game, players_list);
			} else {
				playersINGAME.put(game, players_list);
			}
		} else if (state == PlayersState.SPECTATOR) {
			if(playersINSPEC.containsKey(game)) {
				playersINSPEC.remove(game);
				playersINSPEC.put(game, players_list);
			} else {
				playersINSPEC.put(game, players_list);
			}
		}
	}

	public static void removePlayersArena(String game) {
		playersINGAME.remove(game);
		playersINSPEC.remove(game);
	}

	/**
	 * Both lists must already exist for the game, for example after getPlayersArena for each
	 * state. The result is a new list with INGAME names first.
	 */
	public static ArrayList<String> getPlayers(String game) {
        players = new ArrayList<>(playersINGAME.get(game));
        players.addAll(playersINSPEC.get(game));
        return players;
    }
}
