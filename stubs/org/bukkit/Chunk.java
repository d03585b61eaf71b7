// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
// Every chunk of the stand-in is always loaded.
package org.bukkit;

public class Chunk {
	public boolean load() {
		return true;
	}
}
