// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
// A world is a store of blocks by coordinates: AIR wherever nothing is stored.
package org.bukkit;

import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class World {
	/** Not of the API: the stored blocks, read and written through Block and BlockState. */
	public final HashMap<List<Integer>, BlockState> blocks = new HashMap<>();
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}
}
