// Stand-in for the Minecraft server: loads the plugin named by plugin.yml, then takes console lines
// (see the README) until "stop". What is sent to the console or broadcast is printed as it is.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server, ConsoleCommandSender {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, String> commands = new HashMap<>(); // name or alias -> name
	private final World world = new World("world");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager;
	private final JavaPlugin plugin;

	/** Loads the plugin with its data folder plugins/NAME under the given folder, and enables it. */
	public StandInServer(File folder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), command.getKey());
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? new ArrayList<>() : Arrays.asList(aliases)) {
				commands.put(alias.toString(), command.getKey());
			}
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins" + File.separator + description.getName()));
		pluginManager = new PluginManager(plugin);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
		StandInServer server = new StandInServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); server.line(line == null ? "stop" : line); line = in.readLine()) {
		}
	}

	/** Takes one console line; false once the server has stopped. */
	public boolean line(String line) {
		if (System.console() == null) {
			System.out.println("> " + line);
		}
		String[] a = line.trim().split("\\s+");
		Player p = a.length > 1 ? players.get(a[1]) : null;
		try {
			switch (a[0]) {
			case "":
				break;
			case "stop":
				plugin.onDisable();
				return false;
			case "join":
				p = new Player(a[1], new Location(world, 0, 64, 0));
				players.put(a[1], p);
				pluginManager.callEvent(new PlayerJoinEvent(p));
				break;
			case "op":
				p.setOp(true);
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(p));
				players.remove(a[1]);
				break;
			case "move":
				p.teleport(new Location(world, number(a[2]), number(a[3]), number(a[4])));
				pluginManager.callEvent(new PlayerMoveEvent(p));
				break;
			case "fill":
				for (int x = Math.min(number(a[1]), number(a[4])); x <= Math.max(number(a[1]), number(a[4])); x++) {
					for (int y = Math.min(number(a[2]), number(a[5])); y <= Math.max(number(a[2]), number(a[5])); y++) {
						for (int z = Math.min(number(a[3]), number(a[6])); z <= Math.max(number(a[3]), number(a[6])); z++) {
							world.getBlockAt(x, y, z).setType(Material.valueOf(a[7]));
						}
					}
				}
				break;
			case "sign":
				String[] words = line.trim().split("\\s+", 5);
				new Sign(block(a, 1), Material.SIGN, words.length > 4 ? words[4].split("\\|", 4) : new String[0]).update(true);
				break;
			case "click":
				pluginManager.callEvent(new PlayerInteractEvent(p, block(a, 2)));
				break;
			case "break":
				BlockBreakEvent breakEvent = new BlockBreakEvent(block(a, 2), p);
				pluginManager.callEvent(breakEvent);
				System.out.println(a[1] + " breaks " + block(a, 2).getType() + (breakEvent.isDropItems() ? ", it drops items" : ", it drops nothing"));
				block(a, 2).setType(Material.AIR);
				break;
			case "hit":
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, players.get(a[2]));
				pluginManager.callEvent(hit);
				System.out.println(a[1] + " hits " + a[2] + (hit.isCancelled() ? ": cancelled" : ": the hit goes through"));
				break;
			case "kill":
				p.setHealth(0);
				pluginManager.callEvent(new PlayerDeathEvent(p));
				break;
			case "give":
				p.getInventory().addItem(new ItemStack(Material.valueOf(a[2]), a.length > 3 ? number(a[3]) : 1));
				break;
			case "look":
				Location l = p.getLocation();
				System.out.println(a[1] + ": " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " in " + l.getWorld().getName() + ", "
						+ p.getGameMode() + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", inventory " + p.getInventory());
				break;
			case "block":
				BlockState state = block(a, 1).getState();
				System.out.println(state.getType() + (state instanceof Sign ? " " + Arrays.asList(((Sign) state).getLine(0),
						((Sign) state).getLine(1), ((Sign) state).getLine(2), ((Sign) state).getLine(3)) : ""));
				break;
			case "tick":
				for (int i = a.length > 1 ? number(a[1]) : 1; i > 0; i--) {
					tick();
				}
				break;
			default:
				if (a[0].startsWith("/")) {
					dispatchCommand(this, line.trim().substring(1));
				} else if (a.length > 1 && a[1].startsWith("/") && players.containsKey(a[0])) {
					dispatchCommand(players.get(a[0]), line.trim().substring(a[0].length()).trim().substring(1));
				} else {
					System.out.println("Unknown line: " + line);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

	/** The due tasks run, then each player who is not a spectator and stands on AIR above y 0 falls one block. */
	private void tick() {
		scheduler.tick();
		for (Player p : new ArrayList<>(players.values())) {
			Location l = p.getLocation();
			if (p.getGameMode() != GameMode.SPECTATOR && l.getBlockY() > 0
					&& l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()).getType() == Material.AIR) {
				p.teleport(new Location(l.getWorld(), l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()));
				pluginManager.callEvent(new PlayerMoveEvent(p));
			}
		}
	}

	private Block block(String[] a, int from) {
		return world.getBlockAt(number(a[from]), number(a[from + 1]), number(a[from + 2]));
	}

	private static int number(String text) {
		return Integer.parseInt(text);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String name = commands.get(words[0].toLowerCase());
		if (name == null) {
			System.out.println(sender.getName() + " runs /" + commandLine);
			return false;
		}
		try {
			// The result of onCommand is dropped here, so no usage message follows a false as it
			// does in Bukkit, and a thrown exception is printed instead of reaching the caller as
			// a CommandException.
			plugin.onCommand(sender, new Command(name) {
			}, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Only the console output gets the message in this stub, while the count of all players is
	 * still returned; Bukkit sends it to each permitted player.
	 */
	public int broadcastMessage(String message) {
		System.out.println(message);
		return players.size();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * Only a whole name, in any case, matches in this stub, unlike Bukkit, which also accepts a
	 * name prefix when no whole name matches.
	 */
	public Player getPlayer(String name) {
		for (Player p : players.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
