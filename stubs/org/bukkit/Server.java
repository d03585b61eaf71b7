// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	int broadcastMessage(String message);

	World getWorld(String name);

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	Logger getLogger();
}
