// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_XYLOPHONE, ENTITY_PLAYER_LEVELUP, ENTITY_FIREWORK_ROCKET_BLAST
}
