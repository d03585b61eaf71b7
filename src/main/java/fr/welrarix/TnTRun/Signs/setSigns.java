/*
 * Keeps lobby signs for arenas in step with the signs config and game state, and handles sign
 * clicks for setup and joining. For each arena, signsfc stores a count under "<arena>.signs" and
 * coordinates under "<arena>.signs<n>.x/y/z" for ids 1 to that count. A setup player first gets an
 * ADD or REM mode in PlayerEditSign, then clicks a sign, and PClick registers or unregisters it
 * and ends the mode. actualise redraws every stored sign of one arena from the player count and
 * Game state, and PClickforJoinArena turns clicks on registered Join signs into a join command.
 */
package fr.welrarix.TnTRun.Signs;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.main.TnTRun;

import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class setSigns implements Listener {
	private static final TnTRun pl = TnTRun.getInstance();

	/* fonction actualise signs arena */
	public static void actualise(String arena) {
		// Nothing is redrawn unless the config holds a value under the arena name.
		if (pl.signsfc.getString(arena) != null) {
			// Walks ids from the stored count down to 1; a missing count reads as 0 and the loop
			// does not run.
			for (int nb = pl.signsfc.getInt(arena + ".signs"); nb > 0; nb--) {
				int x = pl.signsfc.getInt(arena + ".signs" + nb + ".x");
				int y = pl.signsfc.getInt(arena + ".signs" + nb + ".y");
				int z = pl.signsfc.getInt(arena + ".signs" + nb + ".z");
				// All sign coordinates are resolved in the world named by Lobby.world.
				Block b = Bukkit.getWorld(pl.getConfig().getString("Lobby.world")).getBlockAt(x, y, z);
				int pmax = pl.arenaslist.getInt(arena + ".maxplayers");
				// This return ends the whole redraw, so later ids are skipped too.
				if (b == null)
					return;
				if (b.getType() == Material.SIGN || b.getType() == Material.WALL_SIGN) {
					final Sign s = (Sign) b.getState();
					// Only players in the INGAME player state are counted toward the shown total.
					int players = GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.INGAME).size();
					s.setLine(0, "§c[TnTRun]");
					s.setLine(2, arena);
					if (Game.getState(arena) == Game.State.DISABLE) {
						s.setLine(1, "§cArène");
						s.setLine(3, "§cDisable");
					} else {
						if (Game.getState(arena) == Game.State.READY || Game.getState(arena) == Game.State.LOBBY) {
							// The sign reads "Pleine" only when the count equals maxplayers
							// exactly: with a maximum of 8, 8 players shows "Pleine" and "8/8",
							// while 3 shows "Join" and "3/8".
							if (players != pl.arenaslist.getInt(arena + ".maxplayers")) {
								s.setLine(1, "§aJoin");
								s.setLine(3, "§7" + players + "/" + pmax);
							} else {
								s.setLine(1, "§cPleine");
								s.setLine(3, "§c" + players + "/" + pmax);
							}
						} else if (Game.getState(arena) == Game.State.INGAME) {
							s.setLine(1, "§cIn-Game");
							s.setLine(3, "§7" + players + "/" + pmax);
						} else if (Game.getState(arena) == Game.State.REGEN) {
							s.setLine(1, "§cRegen");
							// During regeneration the player count is hidden.
							s.setLine(3, " ");
						}
					}
					s.update(true);
					s.getChunk().load();
				}
			}
		}
	}

	/* évenement pour ajout et suppression des panneaux */
	@EventHandler
	public void PClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		if (b == null)
			return;
		if (b.getType() == Material.SIGN || b.getType() == Material.WALL_SIGN) {
			final Sign s = (Sign) b.getState();
			// Without the tntr.setup permission, clicks never change any sign here.
			if (p.hasPermission("tntr.setup")) {
				// A new sign must be written with "[TnTRun]", "add" and the arena name on its
				// third line, and only a player in ADD mode registers it.
				if (s.getLine(0).equalsIgnoreCase("[TnTRun]") && s.getLine(1).equalsIgnoreCase("add")) {
					if (PlayerEditSign.exist(p)) {
						if (PlayerEditSign.getPlayer(p) == PlayerEditSign.Action.ADD) {
							e.setCancelled(true);
							String arena = s.getLine(2);
							// The arena must appear in the config list "Liste".
							if (pl.getConfig().getStringList("Liste").contains(arena)) {
								s.setLine(0, "§c[TnTRun]");
								s.setLine(1, "§aJoin");
								s.setLine(2, arena);
								s.setLine(3, "§70/" + pl.arenaslist.getInt(arena + ".maxplayers"));
								s.update(true);
		
								// The new sign gets the next id: with a stored count of 2, the
								// count becomes 3 and the coordinates go under "<arena>.signs3".
								int nb = pl.signsfc.getInt(arena +".signs");
								nb= nb+1;
								pl.signsfc.set(arena +".signs", nb);
								pl.signsfc.set(arena +".signs"+nb+".x", b.getLocation().getBlockX());
								pl.signsfc.set(arena +".signs"+nb+".y", b.getLocation().getBlockY());
								pl.signsfc.set(arena +".signs"+nb+".z", b.getLocation().getBlockZ());
								try {
									pl.signsfc.save(pl.signsf);
								} catch(IOException ex) {
									ex.printStackTrace();
								}
								p.sendMessage("§c[TnTRun] §aPancarte ajoutée ! §7(id:" + nb + ")");
								// Edit mode ends after one registered sign, so each further sign
								// needs the mode set again.
								PlayerEditSign.remPlayer(p);
							} else {
								p.sendMessage("§cArène non sauvegardée ! (ou inexistante)");
							}
						}
					}
				} else if (s.getLine(0).equalsIgnoreCase("§c[TnTRun]") && s.getLine(1).equalsIgnoreCase("§aJoin")) {
					if (PlayerEditSign.exist(p)) {
						if (PlayerEditSign.getPlayer(p) == PlayerEditSign.Action.ADD) {
							e.setCancelled(true);
							p.sendMessage("§cCette pancarte est déjà ajoutée.");
						} else if (PlayerEditSign.getPlayer(p) == PlayerEditSign.Action.REM) {
							e.setCancelled(true);
							String arena = s.getLine(2);
							// The clicked sign's entry takes the coordinates of the top id, then the
							// count drops by one and the entry at the old top id is deleted. For
							// example, clicking signs1 with a count of 3 moves signs3 into signs1,
							// the count becomes 2 and signs3 is removed.
							int nb = pl.signsfc.getInt(arena + ".signs");
							// If no stored entry matches the clicked block, id stays at the top id
							// and that entry is the one removed.
							int id = nb;
							for (int i = nb; i > 0; i--) {
								if ((pl.signsfc.getInt(arena + ".signs" + i + ".x") == b.getLocation().getBlockX()) && (pl.signsfc.getInt(arena + ".signs" + i + ".y") == b.getLocation().getBlockY())
										&& (pl.signsfc.getInt(arena + ".signs" + i + ".z") == b.getLocation().getBlockZ())) {
									id = i;
								}
							}
							for (String c : new String[] {"x", "y", "z"}) {
								pl.signsfc.set(arena + ".signs" + id + "." + c, pl.signsfc.getInt(arena + ".signs" + nb + "." + c));
							}
							nb= nb-1;
							pl.signsfc.set(arena+".signs", nb);
							nb= nb+1;
							pl.signsfc.set(arena+".signs" + nb, null);
							try {
								pl.signsfc.save(pl.signsf);
							} catch(IOException ex) {
								ex.printStackTrace();
							}
							// Clearing all four lines stops the sign from matching either branch
							// on later clicks.
							s.setLine(0,"");
							s.setLine(1, "");
							s.setLine(2, "");
							s.setLine(3, "");
							s.update(true);
							p.sendMessage("§c[TnTRun] §cPancarte enlevée ! §7(id:" + id + ", " + arena + ")");
							PlayerEditSign.remPlayer(p);
						}
					}
				}
			}
		}
	}
	
	/* event pour rejoindre le mini jeux  */
	// A click that PClick has taken (cancelled) joins nothing, whichever handler runs first.
	@EventHandler(ignoreCancelled = true)
	public void PClickforJoinArena(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		if ((b == null)) {
			return;
		}
		if ((b.getType() == Material.SIGN) || (b.getType() == Material.WALL_SIGN)) {
			Sign s = (Sign) b.getState();
			if ((s.getLine(0).equalsIgnoreCase("§c[TnTRun]")) && (s.getLine(1).equalsIgnoreCase("§aJoin"))) {
				// Players still in an edit mode cannot join from a sign and are told how to leave
				// the mode.
				if (!PlayerEditSign.exist(p)) {
					e.setCancelled(true);
					String arena = s.getLine(2);
					// The sign must be stored under the arena on its third line; a sign showing
					// Join at unstored coordinates only has its click cancelled.
					for (int nb = pl.signsfc.getInt(arena + ".signs"); nb > 0; nb--) {
						int x = pl.signsfc.getInt(arena + ".signs" + nb + ".x");
						int y = pl.signsfc.getInt(arena + ".signs" + nb + ".y");
						int z = pl.signsfc.getInt(arena + ".signs" + nb + ".z");
						if ((x == b.getLocation().getBlockX()) && (y == b.getLocation().getBlockY())
								&& (z == b.getLocation().getBlockZ())) {
							if (arena != null) {
								// Joining runs through the join command as the player, so the
								// command's own checks apply.
								Bukkit.dispatchCommand(p, "tntr join " + arena);
							} else {
								Bukkit.getLogger().log(Level.WARNING, "TnTRun.setSigns » " + arena + " arena not config");
								Bukkit.getConsoleSender().sendMessage("§c[TnTRun] Arena " + arena + " not config.");
								p.sendMessage("§CUne erreur est survenue ! Merci de contacter un Admin.");
							}
						}
					}
				} else {
					e.setCancelled(true);
					p.sendMessage("§cVous êtes en mode éditable, pour sortir de ce mode: /tntrsetup cancelsigns");
				}
			}
		}
	}
}
