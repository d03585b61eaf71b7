// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Material;

public class BlockState {
	final Block block;
	private final Material type;

	BlockState(Block block, Material type) {
		this.block = block;
		this.type = type;
	}

	BlockState copy() {
		return new BlockState(block, type);
	}

	public Material getType() {
		return type;
	}

	public Chunk getChunk() {
		return new Chunk();
	}

	public boolean update(boolean force) {
		block.getWorld().blocks.put(block.key(), copy());
		return true;
	}
}
