// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
// Only the materials that the plugin names, and a few for building arenas from the console.
package org.bukkit;

public enum Material {
	AIR, SIGN, WALL_SIGN, STONE, TNT, DIAMOND, BREAD
}
