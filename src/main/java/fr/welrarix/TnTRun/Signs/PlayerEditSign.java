package fr.welrarix.TnTRun.Signs;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Static map of players to their pending sign edit. Each player has at most one action, and a new
 * call replaces the old one.
 */
public class PlayerEditSign {
	/* action dispo */
	public enum Action {
		ADD, REM
	}

	/* Creation de la liste pour les joueurs */
	private static final HashMap<Player, Action> playereditsigns = new HashMap();

	/* vérifie est le joueur et un edit des panneaux */
	public static boolean exist(Player p) {
		if (playereditsigns != null && playereditsigns.containsKey(p)) {
			return true;
		}
		return false;
	}

	/* ajout du joueur a la liste */
	public static void setPlayer(Player p, String arena, Action action) {
		// A null action stores nothing, but the cancel hint below is still sent.
		if (action == Action.ADD) {
			playereditsigns.put(p, Action.ADD);
			p.sendMessage("§aCliquez sur la pancarte pour ajouté l'arène "+arena+".");
		} else if (action == Action.REM) {
			playereditsigns.put(p, Action.REM);
			p.sendMessage("§aCliquez sur la pancarte pour enlevé l'arène "+arena+".");
		}
		p.sendMessage("§cPour annuler faîtes la commande: /tntrsetup cancelsigns");
	}
	
	/* suppression du joeur dans la liste */
	public static void remPlayer(Player p) {
		playereditsigns.remove(p);
		p.sendMessage("§aVous n'êtes plus en mode éditable de pancarte !");
	}

	/* récuperer l'action du joueur */
	public static Action getPlayer(Player p) {
		// Null when the player has no pending edit.
		return playereditsigns.get(p);
	}
}
