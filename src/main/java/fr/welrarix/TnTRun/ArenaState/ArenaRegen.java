package fr.welrarix.TnTRun.ArenaState;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.main.TnTRun;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Keeps the blocks of an arena's box, pos1 to pos2 both included, and puts them back once the
 * game is over.
 */
public class ArenaRegen {

	public enum Action {
		SET,	//keep the blocks of the box
		USE		//put them back, then the arena is READY
	}

	private static final TnTRun pl = TnTRun.getInstance();
	private static final HashMap<String, ArrayList<Material>> schemas = new HashMap<>(); // <arena, blocks of the box>

	/**
	 * The box is walked x, then y, then z, in the world of the arena's spawn. USE without a kept
	 * box leaves the blocks as they are.
	 */
	public static void getSchema(String arena, Action action) {
		World world = Bukkit.getWorld(pl.arenaslist.getString(arena + ".spawn.world"));
		ArrayList<Material> blocks = action == Action.SET ? new ArrayList<>() : schemas.get(arena);
		int i = 0;
		for (int x = min(arena, "x"); blocks != null && x <= max(arena, "x"); x++) {
			for (int y = min(arena, "y"); y <= max(arena, "y"); y++) {
				for (int z = min(arena, "z"); z <= max(arena, "z"); z++) {
					Block block = world.getBlockAt(x, y, z);
					if (action == Action.SET) {
						blocks.add(block.getType());
					} else {
						block.setType(blocks.get(i++));
					}
				}
			}
		}
		if (action == Action.SET) {
			schemas.put(arena, blocks);
		} else {
			Game.set(arena, Game.State.READY);
		}
	}

	public static boolean containsBlock(String arena, Location loc) {
		return min(arena, "x") <= loc.getBlockX() && loc.getBlockX() <= max(arena, "x")
				&& min(arena, "y") <= loc.getBlockY() && loc.getBlockY() <= max(arena, "y")
				&& min(arena, "z") <= loc.getBlockZ() && loc.getBlockZ() <= max(arena, "z");
	}

	private static int min(String arena, String axis) {
		return Math.min(pl.arenaslist.getInt(arena + ".pos1." + axis), pl.arenaslist.getInt(arena + ".pos2." + axis));
	}

	private static int max(String arena, String axis) {
		return Math.max(pl.arenaslist.getInt(arena + ".pos1." + axis), pl.arenaslist.getInt(arena + ".pos2." + axis));
	}
}
