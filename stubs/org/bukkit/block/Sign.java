// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Material;

public class Sign extends BlockState {
	private final String[] lines;

	/** Not of the API: a sign of that type with those lines, the missing ones empty. */
	public Sign(Block block, Material type, String... lines) {
		super(block, type);
		this.lines = Arrays.copyOf(lines, 4);
		for (int i = lines.length; i < 4; i++) {
			this.lines[i] = "";
		}
	}

	@Override
	Sign copy() {
		return new Sign(block, getType(), lines);
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
