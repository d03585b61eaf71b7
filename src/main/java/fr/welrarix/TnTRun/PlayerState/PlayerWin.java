package fr.welrarix.TnTRun.PlayerState;

import fr.welrarix.TnTRun.ArenaState.ArenaEnd;
import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.LeaderBoard.AddPlayersOptions;
import fr.welrarix.TnTRun.main.TnTRun;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Called from PlayerLeave and PlayerLose when no INGAME player remains.
 */
class PlayerWin {

	private static final TnTRun pl = TnTRun.getInstance();

	/**
	 * The reward runs and the win is recorded even when nobody is left to hear the announcement;
	 * ArenaEnd.stop runs before addWins.
	 */
	public static void winArena(String arena, Player p) {
		p.sendMessage("§c[TnTRun] §aVous avez gagné !");
		winGain();
		if(!(Game.getPlayers(arena).isEmpty())) {
			for(String all : GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR)) {
				Player pall = Bukkit.getPlayer(all);
				// A spectator who quit the server during the game is no longer online.
				if(pall != null) {
					pall.sendMessage("§c[TnTRun] §a§l" + p.getName() + " §r§e§la gagné !");
				}
			}
		}
		p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 1, 1);
		ArenaEnd.stop(arena);
		AddPlayersOptions.addWins(p);
	}


	// Runs the configured reward command unless it is missing or still the default placeholder
	private static void winGain() {
		if(pl.getConfig().getString("WinGain") != null && !pl.getConfig().getString("WinGain").equalsIgnoreCase("Commande pour le gain")) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), pl.getConfig().getString("WinGain"));
		}
	}

}
