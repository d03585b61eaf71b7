// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
// A block is a view on its place in the world's store.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	List<Integer> key() {
		return Arrays.asList(x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return getState().getType();
	}

	public void setType(Material type) {
		if (type == Material.AIR) {
			world.blocks.remove(key());
		} else {
			(type == Material.SIGN || type == Material.WALL_SIGN ? new Sign(this, type) : new BlockState(this, type)).update(true);
		}
	}

	/** A copy of the stored block, which update(true) writes back. */
	public BlockState getState() {
		BlockState stored = world.blocks.get(key());
		return stored == null ? new BlockState(this, Material.AIR) : stored.copy();
	}

	public Collection<ItemStack> getDrops() {
		Collection<ItemStack> drops = new ArrayList<>();
		if (getType() != Material.AIR) {
			drops.add(new ItemStack(getType(), 1));
		}
		return drops;
	}
}
