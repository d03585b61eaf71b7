/*
 * Carries out the /tntrsetup subcommands, one static method each, and answers the issuing player
 * in chat. Arena data lives in pl.arenaslist, which each edit writes to pl.arenas at once; the
 * lobby, the "Liste" of saved arenas and the "Load" flag live in the plugin config. Setup runs in
 * order: create an arena, set pos1 before pos2, and set pos2 before setspawn and setloselevel.
 * After setmin and setmax, save adds the arena to Liste, and enable, disable, addsign and remsign
 * accept only arenas in Liste. stop and unload end running games through Game, ArenaRegen,
 * PlayerManager and GamePlayersManager, and load and unload switch the Load flag.
 */
package fr.welrarix.TnTRun.CMDS;

import fr.welrarix.TnTRun.ArenaState.ArenaRegen;
import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;
import fr.welrarix.TnTRun.LeaderBoard.Mergeable;
import fr.welrarix.TnTRun.Signs.PlayerEditSign;
import fr.welrarix.TnTRun.main.TnTRun;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDSetup {

	/**
	 * Read once when the class is initialized, so every method uses whatever instance getInstance
	 * returned at that moment.
	 */
	private static final TnTRun pl = TnTRun.getInstance();
	
	/**
	 * Prints the usage list only and changes nothing; merge is shown in grey and in brackets,
	 * apart from the other subcommands.
	 */
	public static void help(Player p) {
		
		p.sendMessage("§c[TnTRun]");
		p.sendMessage("§b");
		
		p.sendMessage("§b/tntrsetup setlobby");
		p.sendMessage("§b/tntrsetup create <name>");
		p.sendMessage("§b/tntrsetup pos1 <arena>");
		p.sendMessage("§b/tntrsetup pos2 <arena>");
		p.sendMessage("§b/tntrsetup setspawn <arena>");
		p.sendMessage("§b/tntrsetup setloselevel <arena>");
		p.sendMessage("§b/tntrsetup setmin <arena> <int>");
		p.sendMessage("§b/tntrsetup setmax <arena> <int>");
		p.sendMessage("§b/tntrsetup save <arena>");
		p.sendMessage("§b/tntrsetup enable <arena>");
		p.sendMessage("§b/tntrsetup disable <arena>");
		p.sendMessage("§b/tntrsetup info <arena>");
		p.sendMessage("§b/tntrsetup addsign <arena>");
		p.sendMessage("§b/tntrsetup remsign <arena>");
		p.sendMessage("§b/tntrsetup cancelsigns");
		p.sendMessage("§b/tntrsetup liste");
		p.sendMessage("§b/tntrsetup stop <arena>");
		p.sendMessage("§b/tntrsetup delete <arena>");
		p.sendMessage("§b/tntrsetup unload");
		p.sendMessage("§b/tntrsetup load");
		p.sendMessage("§7(/tntrsetup merge)");
		p.sendMessage("§a/tntrsetup");

		p.sendMessage("§b");
	}
	
	/**
	 * Stores only the block coordinates and the world name, so the lobby point is rounded to whole
	 * blocks. save and info treat the lobby as set once the "Lobby" key reads non-null.
	 */
	public static void setlobby(Player p) {
		
		int x = p.getLocation().getBlockX();
		int y = p.getLocation().getBlockY();
		int z = p.getLocation().getBlockZ();
		World world = p.getWorld();
		 
		pl.getConfig().set("Lobby.x", x);
		pl.getConfig().set("Lobby.y", y);
		pl.getConfig().set("Lobby.z", z);
		pl.getConfig().set("Lobby.world", world.getName());
		pl.saveConfig();
		p.sendMessage("§c[TnTRun] §aLobby placé !");
	}

	public static void liste(Player p) {
		// Prints the list's own string form, for example "[arena1, arena2]", or "[]" when nothing
		// has been saved.
		p.sendMessage("§c[TnTRun] §aListe: " + pl.getConfig().getStringList("Liste"));
	}
	
	/**
	 * A name is refused if it already has data in arenaslist or already appears in Liste, so an
	 * arena that was created but not saved still blocks a second create.
	 */
	public static void create(String arena, Player p) {
		if (pl.arenaslist.getString(arena) == null && !pl.getConfig().getStringList("Liste").contains(arena)) {
			// The "Created" marker makes getString(arena) non-null right away, which is the
			// existence check every later setup command makes.
			pl.arenaslist.set(arena, "Created");
			try {
				pl.arenaslist.save(pl.arenas);//save
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.sendMessage("§c[TnTRun] §aArène §f" + arena + " §a a étais créée");
		} else {
			p.sendMessage("§cArène déjà existante !");
		}
	}
	
	/**
	 * Only needs the arena to exist in arenaslist, so an unsaved arena can be deleted too.
	 */
	public static void delete(String arena, Player p) {
		if (pl.arenaslist.getString(arena) != null) {
			// Setting the key to null drops the arena's whole entry, including pos1, pos2, spawn
			// and the other settings stored under it.
			pl.arenaslist.set(arena, null);
			try {
				pl.arenaslist.save(pl.arenas);//save
			} catch (IOException e) {
				e.printStackTrace();
			}
			List<String> list =  pl.getConfig().getStringList("Liste");
			// Liste is cleaned only when it holds the name, so deleting an unsaved arena leaves
			// config.yml as it is.
			if (list.contains(arena)) {
				list.remove(arena);
				pl.getConfig().set("Liste", list);
				pl.saveConfig();
			}
			p.sendMessage("§c[TnTRun] §aArène §f" + arena + " §aa étais suprimée");
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}
	
	/**
	 * Stores no world, unlike setspawn; calling it again overwrites the earlier pos1.
	 */
	public static void pos1(String arena, Player p) {
		if (pl.arenaslist.getString(arena) != null) {
			
			int x = p.getLocation().getBlockX();
			int y = p.getLocation().getBlockY();
			int z = p.getLocation().getBlockZ();
			
			pl.arenaslist.set(arena+".pos1.x", x);
			pl.arenaslist.set(arena+".pos1.y", y);
			pl.arenaslist.set(arena+".pos1.z", z);
			try {
				pl.arenaslist.save(pl.arenas);//save
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.sendMessage("§c[TnTRun] §aArène §f"+arena+" §aPosition §e§l1 §r§aplacée !");
			
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}
	
	public static void pos2(String arena, Player p) {
		
		if (pl.arenaslist.getString(arena) != null) {
			
			// pos2 checks that pos1 exists, because pos1 is read back below to compare against it.
			if (!(pl.arenaslist.getString(arena+".pos1") == null)) {
				int pox = pl.arenaslist.getInt(arena+".pos1.x");
				int poy = pl.arenaslist.getInt(arena+".pos1.y");
				int poz = pl.arenaslist.getInt(arena+".pos1.z");
				// The rebuilt pos1 takes the player's current world, because pos1 was saved
				// without one.
				Location loc = new Location(p.getWorld(), pox, poy, poz);
				// Both X and Z must differ from pos1; if either one matches, the point is refused.
				// Example: pos1 at (10, 64, 20) and the player at (10, 70, 35) gives equal X, so
				// the else branch runs.
				if (loc.getBlockX() != p.getLocation().getBlockX() && loc.getBlockZ() != p.getLocation().getBlockZ()) {
					
					int x = p.getLocation().getBlockX();
					int y = p.getLocation().getBlockY();
					int z = p.getLocation().getBlockZ();
					
					pl.arenaslist.set(arena+".pos2.x", x);
					pl.arenaslist.set(arena+".pos2.y", y);
					pl.arenaslist.set(arena+".pos2.z", z);
					try {
						pl.arenaslist.save(pl.arenas);//save
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage("§c[TnTRun] §aArène §f"+arena+" §aPosition §e§l2 §r§aplacée !");
				} else {
					p.sendMessage("LocationEqualOtherLocation error: Votre position2 est placée sur la position1");
				}
			} else {
				TextComponent message1 = new TextComponent("§cPlacé d'abord la Position §l1 §r§c! /tntrsetup pos1 "+arena+"");
				
				// SUGGEST_COMMAND only puts the pos1 command in the player's chat box, so the
				// player still has to send it.
				message1.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tntrsetup pos1 "+arena+""));
				message1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§e» Clique ici pour aller plus vite").create()));
				
				p.spigot().sendMessage(message1);
			}
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}
	
	/**
	 * Accepts any int as given, with no check against maxplayers or for negative values.
	 */
	public static void setmin(String arena, Player p, int nb) {
		if (pl.arenaslist.getString(arena) != null) {
			
			pl.arenaslist.set(arena+".minplayers", nb);
			try {
				pl.arenaslist.save(pl.arenas);//save
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.sendMessage("§c[TnTRun] §eArène §a§l"+arena+"§r§e, nombre minimal mis a: §7"+nb);
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}
	
	public static void setmax(String arena, Player p, int nb) {
		if (pl.arenaslist.getString(arena) != null) {
			
			pl.arenaslist.set(arena+".maxplayers", nb);
			try {
				pl.arenaslist.save(pl.arenas);//save
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.sendMessage("§c[TnTRun] §eArène §a§l"+arena+"§r§e, nombre maximal mis a: §7"+nb);
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}
	
	public static void setspawn(String arena, Player p) {
		if (pl.arenaslist.getString(arena) != null) {
			
			// Needs pos2 to be present, and pos2 can only be set after pos1, so both corners exist
			// before the bounds test.
			if (!(pl.arenaslist.getString(arena+".pos2") == null)) {
				// The spawn must pass ArenaRegen.containsBlock for this arena, otherwise nothing
				// is saved.
				if (ArenaRegen.containsBlock(arena, p.getLocation())) {
					int x = p.getLocation().getBlockX();
					int y = p.getLocation().getBlockY();
					int z = p.getLocation().getBlockZ();
					
					// Only the spawn stores its world name, next to the block coordinates.
					pl.arenaslist.set(arena+".spawn.world", p.getLocation().getWorld().getName());
					pl.arenaslist.set(arena+".spawn.x", x);
					pl.arenaslist.set(arena+".spawn.y", y);
					pl.arenaslist.set(arena+".spawn.z", z);
					try {
						pl.arenaslist.save(pl.arenas);//save
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage("§c[TnTRun] §aArène §f"+arena+" §aspawn placé !");
				} else {
					p.sendMessage("§cLocationOutOfBounds error: Votre spawn dépasse les limites des extrémitées.");
				}
			} else {
				p.sendMessage("§cLa Position 2 n'est pas encore placée  !");
			}
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}
	
	public static void enable(String arena, Player p) {
		// Membership in Liste, which only save grants, is the condition here; the else branch
		// tells a name that was never created apart from one that was created but not saved.
		if (pl.getConfig().getStringList("Liste").contains(arena)) {
			// Only sets the game state; no arena config is written here.
			Game.set(arena, Game.State.READY);
			p.sendMessage("§c[TnTRun] §eArène §a§l"+arena+" §r§eenable !");
		} else {
			if (pl.arenaslist.getString(arena) == null) {
				p.sendMessage("§cArène non existante !");
			} else {
				p.sendMessage("§cArène non sauvegardée ! /tntrsetup save "+arena);
			}
		}
	}
	
	public static void disable(String arena, Player p) {
		if (pl.getConfig().getStringList("Liste").contains(arena)) {
			// Same checks as enable, but the state is set to DISABLE.
			Game.set(arena, Game.State.DISABLE);
			p.sendMessage("§c[TnTRun] §eArène §a§l"+arena+" §r§edisable !");
		} else {
			if (pl.arenaslist.getString(arena) == null) {
				p.sendMessage("§cArène non existante !");
			} else {
				p.sendMessage("§cArène non sauvegardée ! /tntrsetup save "+arena);
			}
		}
	}
	
	public static void setloselevel(String arena, Player p) {
		if (pl.arenaslist.getString(arena) != null) {
			if (!(pl.arenaslist.getString(arena+".pos2") == null)) {
				// The level is taken two blocks below where the player stands: standing at block Y
				// 70 stores 68.
				int y = p.getLocation().getBlockY()-2;
				
				pl.arenaslist.set(arena+".loselevel", y);
				try {
					pl.arenaslist.save(pl.arenas);//save
				} catch (IOException e) {
					e.printStackTrace();
				}
				p.sendMessage("§c[TnTRun] §aArène §f"+arena+" §aloselevel placé ! §7{"+y+"}");
			} else {
				p.sendMessage("§cLa Position 2 n'est pas encore placée  !");
			}
		} else {
			p.sendMessage("§cArène non existante !");
		}
	}

	/**
	 * Checks the same items as info in the same order, so the missing list reads, for example,
	 * "[Spawn, LoseLevel]" when only those two are absent.
	 */
	public static void save(String name, Player p) {
	
		List<String> manq = new ArrayList<String>();

		if (pl.getConfig().getString("Lobby") == null) {
			manq.add("Lobby");
		}
		// Sends a message but does not return, so the checks below still run and list every item
		// for that name as missing.
		if (pl.arenaslist.getString(name) == null) {
			p.sendMessage("§cArène non existante !");
		}
		if (pl.arenaslist.getString(name+".spawn") == null) {
			manq.add("Spawn");
		}
		if (pl.arenaslist.getString(name+".pos1") == null) {
			manq.add("Position 1");
		}
		if (pl.arenaslist.getString(name+".pos2") == null) {
			manq.add("Position 2");
		}
		if (pl.arenaslist.getString(name+".minplayers") == null) {
			manq.add("Minimum Players");
		}
		if (pl.arenaslist.getString(name+".maxplayers") == null) {
			manq.add("Maximum Players");
		}
		if (pl.arenaslist.getString(name+".loselevel") == null) {
			manq.add("LoseLevel");
		}
		if (!manq.isEmpty()) {
			p.sendMessage("§c[TnTRun] Il manque "+manq);
		} else {
			// Saved arenas are the ones in Liste, which enable, the signs and join ask for.
			List<String> list = pl.getConfig().getStringList("Liste");
			// The contains check keeps the name from being added to Liste twice when save is run
			// again.
			if (!list.contains(name)) {
				list.add(name);
				pl.getConfig().set("Liste", list);
				pl.saveConfig();
			}
			p.sendMessage("§c[TnTRun] §aVous pouvez maintenant enable l'arène");
			
			TextComponent message1 = new TextComponent("§c/tntrsetup enable "+name+"");
			
			message1.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tntrsetup enable "+name+""));
			message1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§e» Clique ici pour aller plus vite").create()));
			
			p.spigot().sendMessage(message1);
		}
		
	}
	
	/**
	 * Builds the same missing list as save but never writes anything; the game state is reported
	 * only when nothing is missing.
	 */
	public static void info(String name, Player p) {
		
		List<String> manq = new ArrayList<String>();
		
		if (pl.getConfig().getString("Lobby") == null) {
			manq.add("Lobby");
		}
		if (pl.arenaslist.getString(name) == null) {
			p.sendMessage("§cArène non existante !");
		}
		if (pl.arenaslist.getString(name+".spawn") == null) {
			manq.add("Spawn");
		}
		if (pl.arenaslist.getString(name+".pos1") == null) {
			manq.add("Position 1");
		}
		if (pl.arenaslist.getString(name+".pos2") == null) {
			manq.add("Position 2");
		}
		if (pl.arenaslist.getString(name+".minplayers") == null) {
			manq.add("Minimum Players");
		}
		if (pl.arenaslist.getString(name+".maxplayers") == null) {
			manq.add("Maximum Players");
		}
		if (pl.arenaslist.getString(name+".loselevel") == null) {
			manq.add("LoseLevel");
		}
		if (!manq.isEmpty()) {
			p.sendMessage("§c[TnTRun] Il manque "+manq);
		} else {
			p.sendMessage("§c[TnTRun] §eL'arène §a§l"+name+" §r§eest bien configurée !");
			
			// Any state but DISABLE counts as enabled; READY and LOBBY are reported as playable
			// and REGEN as regenerating.
			if (Game.getState(name) != Game.State.DISABLE) {
				p.sendMessage("§c[TnTRun] §eL'arène est enable");

				if (Game.getState(name) == Game.State.READY || Game.getState(name) == Game.State.LOBBY) {
					p.sendMessage("§c[TnTRun] §eL'arène est prête à être jouée");						
				} else if (Game.getState(name) == Game.State.REGEN) {
					p.sendMessage("§c[TnTRun] §cL'arène est en regénération.");	
				} else {
					// Any other state reaches this branch, which names the state to the player and
					// writes a fixed line to the console.
					p.sendMessage("§cError: "+ Game.getState(name) +" state error.");
					Bukkit.getConsoleSender().sendMessage("§cTntRun error » GameManager » Game » state error.");
				}
			} else {
				p.sendMessage("§c[TnTRun] §cL'arène est disable.");
			}
		}
	}
	
	/**
	 * Only arenas in Liste can get signs.
	 */
	public static void addSign(String arena, Player p) {
		if (pl.getConfig().getStringList("Liste").contains(arena)) {
			// If the player is not yet in sign-edit mode, this puts them in it with the ADD
			// action; if they already are, they are only told to click a sign, and the arena and
			// action they had before stay in place.
			if (!PlayerEditSign.exist(p)) {
				PlayerEditSign.setPlayer(p, arena, PlayerEditSign.Action.ADD);
			} else {
				p.sendMessage("§cVous devez cliquer sur une pancarte."); 
			}
		} else {
			p.sendMessage("§cArène non sauvegardée ! (ou inexistante)");
		}
	}
	
	/**
	 * Same as addSign, but the edit mode is started with the REM action.
	 */
	public static void remSign(String arena, Player p) {
		if (pl.getConfig().getStringList("Liste").contains(arena)) {
			if (!PlayerEditSign.exist(p)) {
				PlayerEditSign.setPlayer(p, arena, PlayerEditSign.Action.REM);
			}else {
				p.sendMessage("§cVous devez cliquer sur une pancarte.");
			}
		} else {
			p.sendMessage("§cArène non sauvegardée ! (ou inexistante)");
		}
	}
	
	/**
	 * Only leaves sign-edit mode; a player who is not in it gets a message instead.
	 */
	public static void cancelsigns(Player p) {
		if (PlayerEditSign.exist(p)) {
			PlayerEditSign.remPlayer(p);
		} else {
			p.sendMessage("§cVous ne pouvez pas cancel, vous êtes pas en mode éditable de pancarte !");
		}
	}
	
	public static void stop(String game, Player p) {
		// Any arena Game has a state for can be stopped, whatever that state is; an unknown name
		// does nothing and sends no reply.
		if (Game.getState(game) != null) {
			
			p.sendMessage("§c[TnTRun] Vous avez stoppé l'arène: §r§e§l"+game);
			
			// false is passed through to Game.remove as it stands.
			Game.remove(game, Game.getState(game), false);
			// USE makes the arena READY, so it comes after remove has read the running state.
			ArenaRegen.getSchema(game, ArenaRegen.Action.USE);
			
			if (Game.getPlayers(game) != null) {

				// The players leave as at a game's end: in survival, with their items back.
				for (String s : Game.getPlayers(game)) {
					Player all = Bukkit.getPlayer(s);
					all.setGameMode(GameMode.SURVIVAL);
					PlayerManager.setPlayerInventory(all);
					PlayerManager.removePlayer(all);
					// Each player is sent to the lobby that Game returns for this arena, after
					// their inventory is restored and they are removed from PlayerManager.
					all.teleport(Game.getLobby(game));
				}
			}
			// Runs after the loop, so the arena's player list is still there while the players are
			// being moved out.
			GamePlayersManager.removePlayersArena(game);
		}
	}
	 
	/**
	 * Only works while Load is true, and it is the reverse of load.
	 */
	public static void unload(Player p) {
		if (pl.getConfig().getBoolean("Load")) {
			
			for (String game : pl.getConfig().getStringList("Liste")) {
				
				// Only arenas in LOBBY or INGAME are stopped, in the same steps as stop; READY,
				// REGEN and DISABLE arenas are left as they are.
				if ((Game.getState(game) == Game.State.LOBBY || (Game.getState(game) == Game.State.INGAME))) {
					p.sendMessage("§c[TnTRun] Vous avez stoppé l'arène: §r§e§l"+game);
					
					Game.remove(game, Game.getState(game), false);
					ArenaRegen.getSchema(game, ArenaRegen.Action.USE);
					
					if (Game.getPlayers(game) != null) {
		
						for (String s : Game.getPlayers(game)) {
							Player all = Bukkit.getPlayer(s);
							all.setGameMode(GameMode.SURVIVAL);
							PlayerManager.setPlayerInventory(all);
							PlayerManager.removePlayer(all);
							all.teleport(Game.getLobby(game));
						}
					}
					
					GamePlayersManager.removePlayersArena(game);	
					
				}
			}
			
			// Clearing Load is what lets load run again later.
			pl.getConfig().set("Load", false);
			//config
			pl.saveConfig();
			// Makes the data folder writable again after load set it read-only.
			pl.getDataFolder().setWritable(true);
			p.sendMessage("§cVous avez désactiver le plugin TnTRun, toute fois il reste disponible avec la commande /tntrsetup.");
			p.sendMessage("Pour le désactivé completement, merci de faire la commande /plugin unload TnTRun, cette commande sert si vous avez modifié une fichier du Plugin ou le Plugin lui même.");
		} else {
			p.sendMessage("§cAn TnTRun error whith the command /tntrun, please see console for more details");
			Bukkit.getConsoleSender().sendMessage("§cfr.welrarix.TnTRun » config.yml » Load: False");
		}
		
	}

	public static void load(Player p) {
		// Runs only while Load is false, so two loads in a row are refused.
		if (!pl.getConfig().getBoolean("Load")) {
			
			ConsoleCommandSender sender = Bukkit.getConsoleSender();

			Bukkit.getConsoleSender().sendMessage("§c[TnTRun] load...");
			
			File arena = new File(pl.getDataFolder()+File.separator+"Arenes.yml");
			File signs = new File(pl.getDataFolder()+File.separator+"Signs.yml");
			File players = new File(pl.getDataFolder()+File.separator+"Players.yml");
			File config = new File(pl.getDataFolder()+File.separator+"config.yml");
			
			// Arenes.yml
			sender.sendMessage("§c[TnTRun] §fFile Arenes.yml...");
			
			// The YamlConfiguration read from Arenes.yml is not kept; the save below writes the
			// arena data held in memory to that file.
			YamlConfiguration.loadConfiguration(arena);
			
			try {
				pl.arenaslist.save(arena);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
				
			// Players.yml
			sender.sendMessage("§c[TnTRun] §fFile Players.yml...");
			
			// Players.yml, Signs.yml and config.yml are each read and written straight back to the
			// same file.
			FileConfiguration manageAct = YamlConfiguration.loadConfiguration(players);
			
			try {
				manageAct.save(players);
			} catch (IOException e) {
				e.printStackTrace();
			}
				
			// Signs.yml
			sender.sendMessage("§c[TnTRun] §fFile Signs.yml...");
			
			FileConfiguration signsAct = YamlConfiguration.loadConfiguration(signs);
			
			try {
				signsAct.save(signs);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			FileConfiguration configAct = YamlConfiguration.loadConfiguration(config);
			
			try {
				configAct.save(config);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Done after all four files are written, so those writes happen while the folder can
			// still be written to.
			pl.getDataFolder().setWritable(false);
			
			Bukkit.getConsoleSender().sendMessage("§c[TnTRun] §aAll files have been loaded and saved.");
			Bukkit.getConsoleSender().sendMessage("§c[TnTRun] §fLoad");
		
			// The flag goes through the plugin's in-memory config, so it is not lost when
			// config.yml was written straight back above.
			pl.getConfig().set("Load", true);
			pl.saveConfig();
	
			p.sendMessage("§aVous avez activé le plugin TnTRun.");
		} else {
			p.sendMessage("§cLe TnTRun est déjà load.");
		}
	}

	/**
	 * Only the pairs sql→file and file→sql, in any letter case, start a Mergeable run; any other
	 * input does nothing and sends no reply.
	 */
	public static void merge(Player p, String from, String to) {
		if (from.equalsIgnoreCase("sql") && to.equalsIgnoreCase("file")) {
			Mergeable merge = new Mergeable(Mergeable.MergeableType.SQL, Mergeable.MergeableType.FILE);
			merge.mergeTnTRun();
		} else if (from.equalsIgnoreCase("file") && to.equalsIgnoreCase("sql")) {
			Mergeable merge = new Mergeable(Mergeable.MergeableType.FILE, Mergeable.MergeableType.SQL);
			merge.mergeTnTRun();
		}
	}
}
