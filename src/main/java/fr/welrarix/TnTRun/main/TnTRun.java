/*
 * Starts a Bukkit TnTRun minigame plugin and routes its commands. onEnable registers the event
 * listeners, makes sure the three YAML data files exist, puts every arena named in the config list
 * back to READY, can open a MySQL connection, and starts three repeating tasks, one of which is
 * this class refreshing arena signs. The connection is shared through the public field and
 * getConnection. startConnection opens it under the plugin's lock, and onDisable closes it through
 * closeConnection. onCommand serves only players and hands each subcommand to CMDSetup or
 * CMDPlayers.
 */
package fr.welrarix.TnTRun.main;

import fr.welrarix.TnTRun.ArenaState.ArenaInGame;
import fr.welrarix.TnTRun.ArenaState.ArenaLobby;
import fr.welrarix.TnTRun.CMDS.CMDPlayers;
import fr.welrarix.TnTRun.CMDS.CMDSetup;
import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.PlayerHitEvent;
import fr.welrarix.TnTRun.PlayerState.PlayerJoin;
import fr.welrarix.TnTRun.PlayerState.PlayerLeave;
import fr.welrarix.TnTRun.PlayerState.PlayerLose;
import fr.welrarix.TnTRun.Signs.setSigns;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The single plugin object, which is also registered as a listener and scheduled as the
 * sign-refresh task, so one instance fills all three roles.
 */
public class TnTRun extends JavaPlugin implements Listener, Runnable {
	/**
	 * Holds the open MySQL connection. It is null when MySQL is off, when no connect has succeeded
	 * yet, or after closeConnection stored null.
	 */
	public Connection connection;
	private String host;
	private String database;
	private String username;
	private String password;
	public String table;
	private int port;
	/**
	 * Set to "pret" after a successful connect and to "déconnecté" after a failed one; only the
	 * error path of closeConnection reads it.
	 */
	private String statut;

	/**
	 * Arenes.yml on disk and its loaded contents; both are assigned in onEnable and are null
	 * before it.
	 */
	public File arenas;
	public FileConfiguration arenaslist;

	/**
	 * Same file and contents pair for Signs.yml.
	 */
	public File signsf;
	public FileConfiguration signsfc;

	/**
	 * Same pair for Players.yml, which the console message names as the leaderboard store when
	 * MySQL is disabled.
	 */
	public File players;
	public FileConfiguration playerslist;
	
	/**
	 * Set at the start of onEnable; getInstance returns null before that.
	 */
	private static TnTRun instance;
	
	/**
	 * The § sequences are Minecraft colour codes, so §c shows the tag in red.
	 */
	public static final String prefix = "§c[TnTRun]";

	@Override
	public void onEnable() {
		
		// Assigned before anything else, so objects built below that call getInstance already get
		// this plugin.
		instance = this;
		ConsoleCommandSender sender = Bukkit.getConsoleSender();
		sender.sendMessage(prefix+" §eload...");
		sender.sendMessage("");
		PluginManager pm = Bukkit.getPluginManager(); 
				
		pm.registerEvents(this, this);
		pm.registerEvents(new PlayerLeave(), this);
		pm.registerEvents(new PlayerLose(), this);
		pm.registerEvents(new PlayerJoin(), this);
		pm.registerEvents(new setSigns(), this);
		pm.registerEvents(new PlayerHitEvent(), this);
		pm.registerEvents(new ArenaInGame(), this);
		
		// Copies missing keys from the bundled default config into the in-memory config. They
		// reach disk only when saveConfig runs, which here happens only on the MySQL branch.
		getConfig().options().copyDefaults(true);

		// Creates the plugin folder if it is absent, so createNewFile below has a parent
		// directory.
		getDataFolder().mkdirs();
		this.arenas = new File(getDataFolder() + File.separator + "Arenes.yml");
		sender.sendMessage(prefix+" §fFile Arenes.yml...");
		// A missing file is created empty; a failure is only printed and loading carries on.
		if(!this.arenas.exists()){
			try {
				this.arenas.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.arenaslist = YamlConfiguration.loadConfiguration(this.arenas);
		try {
			// Saving right after loading writes the file back in YAML form; an empty file loads as
			// an empty configuration.
			this.arenaslist.save(this.arenas);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		this.players = new File(getDataFolder() + File.separator + "Players.yml");
		sender.sendMessage(prefix+" §fFile Players.yml...");
		if(!this.players.exists()){
			try {
				this.players.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.playerslist = YamlConfiguration.loadConfiguration(this.players);
		try {
			this.playerslist.save(this.players);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		this.signsf = new File(getDataFolder() + File.separator + "Signs.yml");
		sender.sendMessage(prefix+" §fFile Signs.yml...");
		if(!this.signsf.exists()){
			try {
				this.signsf.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.signsfc = YamlConfiguration.loadConfiguration(this.signsf);
		try {
			this.signsfc.save(this.signsf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Bukkit.getConsoleSender().sendMessage(prefix+" §aAll files have been loaded and saved.");
		
		// Arena names come from the Liste string list in config.yml; an absent list yields no
		// names, so nothing is reset.
		for(String game: getConfig().getStringList("Liste")){ 
			// When a state is already recorded for the arena, it is first passed to Game.remove
			// with true before READY is set, so every listed arena ends at READY either way.
			if(Game.getState(game) != null) {
				Game.remove(game, Game.getState(game), true);
				Game.set(game, Game.State.READY);
			} else {
				Game.set(game, Game.State.READY);
			}
		}

		Bukkit.getConsoleSender().sendMessage(prefix+" §aAll state and players of arenas have been reset.");
		
		sender.sendMessage("");
		// Only the text false, in any letter case, keeps the file leaderboard; any other value,
		// including true, goes to mysqlSetup.
		if(getConfig().getString("MySQL.enable").equalsIgnoreCase("false")){

			Bukkit.getConsoleSender().sendMessage(prefix+" §aMySQL disable ! LeaderBoard » Players.yml");
			
		} else {

			Bukkit.getConsoleSender().sendMessage(prefix+" §aMySQL enable ! LeaderBoard » MySQL."+getConfig().getString("MySQL.table"));
			
			saveConfig();
			
			mysqlSetup();
			
		}
		
		sender.sendMessage("");
		
		sender.sendMessage(prefix+" §ePlugin load");
		sender.sendMessage(prefix+" §ePlugin Info: Auteur - "+"ExampleDev"+"; Version - "+getServer().getPluginManager().getPlugin("TnTRun").getDescription().getVersion());

		// Runs this object's run method on the main thread, first after 20 ticks and then every 20
		// ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, this, 20, 20);
		
		// A separate ArenaInGame from the one registered as a listener above, driven every 4
		// ticks, so the two share no instance state.
		ArenaInGame task_game = new ArenaInGame();
		task_game.runTaskTimer(this, 4, 4);
		
		// The lobby task ticks every 20 ticks, starting after 20.
		ArenaLobby task_lobby = new ArenaLobby();
		task_lobby.runTaskTimer(this, 20, 20);
		
		Bukkit.broadcastMessage(prefix + " §aLe TnTRun est maintenant activé !");
	}
	@Override
	public void onDisable() {
		
		ConsoleCommandSender sender = Bukkit.getConsoleSender();
		sender.sendMessage(prefix+" §eunload...");
		Bukkit.broadcastMessage(prefix + " Le TnTRun est maintenant désactivé !");
		
		sender.sendMessage(prefix+" §ePlugin Info: Auteur - "+"ExampleDev"+"; Version - "+getServer().getPluginManager().getPlugin("TnTRun").getDescription().getVersion());
		sender.sendMessage(prefix+" §eUnLoad !");
		
		// The connection opened by onEnable is closed, and a reload opens a new one.
		if(this.connection != null) {
			closeConnection(null);
		}
	}

    /**
     * Reads each MySQL key and keeps a fallback for any key that is missing, then saves the config
     * and connects.
     */
    private void mysqlSetup() {

        Bukkit.getConsoleSender().sendMessage("§cDemande de connection à MySQL...");
		
        if (((this.getConfig().getString("MySQL.host")) == null)) {
            this.host = "localhost";
        } else {
            this.host = (this.getConfig().getString("MySQL.host"));
        }

        // Presence is tested with getString but the value is read with getInt. For port: 3307 the
        // check sees a value and port becomes 3307; with no key it stays 3306.
        if (((this.getConfig().getString("MySQL.port")) == null)) {
            this.port = 3306;
        } else {
            this.port = (this.getConfig().getInt("MySQL.port"));
        }
        
        if (((this.getConfig().getString("MySQL.database")) == null)) {
            this.database = "default";
        } else {
            this.database = (this.getConfig().getString("MySQL.database"));
        }
        
        if (((this.getConfig().getString("MySQL.username")) == null)) {
            this.username = "default";
        } else {
            this.username = (this.getConfig().getString("MySQL.username"));
        }
        
        if (((this.getConfig().getString("MySQL.password")) == null)) {
            this.password = "default";
        } else {
            this.password = (this.getConfig().getString("MySQL.password"));
        }
       
        if (((this.getConfig().getString("MySQL.table")) == null)) {
            this.table = "TnTRun";
        } else {
            this.table = (this.getConfig().getString("MySQL.table"));
        }

        this.saveConfig();
		
        this.startConnection();

    }
    
    public Connection getConnection() {
        return connection;
    }
    
    private void setConnection(Connection connection) {
        this.connection = connection;
    }
    
    @SuppressWarnings("static-access")
	private void startConnection() {
		Bukkit.getConsoleSender().sendMessage(prefix+" §aMySQL >> Start a connection...");
		try {
			// Locks on the plugin object, the same lock closeConnection takes, so opening and
			// closing cannot interleave.
			synchronized (this) {
			
			// An already open connection is kept, and nothing is logged as connected.
			if (getConnection() != null && !getConnection().isClosed()) {
			return;
			}
			
			// Loads the MySQL JDBC driver class by name; if the class is absent,
			// ClassNotFoundException goes to the catch below.
			Class.forName("com.mysql.jdbc.Driver");
			
			setConnection(DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.database , this.username, this.password));
			
			Bukkit.getConsoleSender().sendMessage(prefix+" §aMySQL §l"+this.host+":"+this.port+" §r§aconnecté !");
			this.statut = "pret";

			Bukkit.getConsoleSender().sendMessage("§a"+"Vous pouvez maintenant faire des requetes !");
			
		}
		
		} catch (SQLException | ClassNotFoundException e){
		
		// A failure leaves the connection field as it was and marks the status as disconnected.
		e.printStackTrace();
		Bukkit.getConsoleSender().sendMessage(prefix+" §cMySQL §lConnection échouée");
		this.statut = "déconnecté";
		}
		
	}
	
	/**
	 * The argument is never closed; it is only the value the field holds afterwards, and onDisable
	 * passes null.
	 */
	public void closeConnection(Connection connection) {
		
		Bukkit.getConsoleSender().sendMessage("§aMySQL >> Close a connection...");
		
		try {
		synchronized (this) {
		
		// With no open stored connection there is nothing to close, and the assignment at the end
		// is skipped as well.
		if (getConnection() == null || getConnection().isClosed()) {
		return;
		}
		
		getConnection().close();
		
		Bukkit.getConsoleSender().sendMessage(prefix+" §aDéconnection automatique à MySQL !");
		}
		
		} catch (SQLException e){
			
		e.printStackTrace();
		Bukkit.getConsoleSender().sendMessage(prefix+" §cMySQL §lDéconnection échouée");
		
		Bukkit.getConsoleSender().sendMessage("§c[Auto] MySQL debug...");
		
		// Which debug lines follow a failed close depends on whether the last connect attempt
		// succeeded.
		if(Objects.equals(this.statut, "pret")){
		
		Bukkit.getConsoleSender().sendMessage("§6[Debug] Statut "+this.statut);
		// plugin name without the brackets of the prefix
		Bukkit.getConsoleSender().sendMessage("§cCommand /plugin unload "+prefix.replace("[", "").replace("]", "")+"...");
		Bukkit.getConsoleSender().sendMessage("§cAttente de commande...");
		
		} else {
		
		Bukkit.getConsoleSender().sendMessage("§6[Debug] Statut "+this.statut);
		Bukkit.getConsoleSender().sendMessage("§c[Auto] MySQL Arret du debug !");
		
		Bukkit.getConsoleSender().sendMessage(prefix+" §aDéconnection automatique à MySQL !");
		
		}
		
		}
		// Runs only once the stored connection has been closed, and replaces it with the argument.
		this.connection = connection;
		
	}
	
	@Override
	public void run() {

		// The list is read again on each run, so an arena added to Liste gets its sign refreshed
		// on the next run.
		for(String arena: getConfig().getStringList("Liste")) {
			setSigns.actualise(arena);
		}
		
	}
	
	public static TnTRun getInstance() {
		return instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {

		// Only players are handled; for any other sender the method falls through to return false,
		// so Bukkit shows the command's usage.
		if(sender instanceof Player) {
			Player p = (Player) sender;

	if (cmd.getName().equalsIgnoreCase("tntrunsetup")) {
		
		// Without tntr.setup, the player gets only the permission message.
		if(p.hasPermission("tntr.setup")) {
			if (args.length == 0){
				CMDSetup.help(p);
			}	else if(args.length == 1){
				if (args[0].equalsIgnoreCase("setlobby")) {
					CMDSetup.setlobby(p);
				} else if (args[0].equalsIgnoreCase("cancelsigns")) {
					CMDSetup.cancelsigns(p);
				} else if (args[0].equalsIgnoreCase("load")) {
					CMDSetup.load(p);
				} else if (args[0].equalsIgnoreCase("unload")) {
					CMDSetup.unload(p);
				} else if ((args[0].equalsIgnoreCase("list")) || (args[0].equalsIgnoreCase("liste"))) {
					CMDSetup.liste(p);
				} else {
					p.sendMessage("§cArguments invalide » §l/tntrsetup");
				}
			}
			// A separate if, not an else-if, so after the one-argument branch it still tests
			// lengths 2, 3 and above 3, none of which match.
			if (args.length == 2) {
				// The second argument is the arena name for every two-argument subcommand.
				String arena = args[1];
				if (args[0].equalsIgnoreCase("create")) {
					CMDSetup.create(arena, p);
				} else if (args[0].equalsIgnoreCase("delete")) {
					CMDSetup.delete(arena, p);
				} else if (args[0].equalsIgnoreCase("stop")) {
					CMDSetup.stop(arena, p);
				} else if (args[0].equalsIgnoreCase("pos1")) {
					CMDSetup.pos1(arena, p);
				} else if (args[0].equalsIgnoreCase("pos2")) {
					CMDSetup.pos2(arena, p);
				} else if (args[0].equalsIgnoreCase("setspawn")) {
					CMDSetup.setspawn(arena, p);
				} else if (args[0].equalsIgnoreCase("setloselevel")) {
					CMDSetup.setloselevel(arena, p);
				} else if (args[0].equalsIgnoreCase("enable")) {
					CMDSetup.enable(arena, p);
				} else if (args[0].equalsIgnoreCase("info")) {
					CMDSetup.info(arena, p);
				} else if (args[0].equalsIgnoreCase("addsign")) {
					CMDSetup.addSign(arena, p);
				} else if (args[0].equalsIgnoreCase("remsign")) {
					CMDSetup.remSign(arena, p);
				} else if (args[0].equalsIgnoreCase("disable")) {
					CMDSetup.disable(arena, p);
				} else if (args[0].equalsIgnoreCase("save")) {
					CMDSetup.save(arena, p);
				} else {
					p.sendMessage("§cArguments invalide » §l/tntrsetup");
				}
				
			} else if (args.length == 3){
				// The regex allows at most nine digits, so Integer.valueOf cannot overflow:
				// 999999999 fits in an int.
				if (args[0].equalsIgnoreCase("setmin")) {
					String arena = args[1];
					// Only counts of 2 or more pass this check; text that is no number does not.
					if(((args[2] != null) && args[2].matches("[0-9]{1,9}")) && (Integer.valueOf(args[2]) > 1))
					{
						CMDSetup.setmin(arena, p, Integer.valueOf(args[2]));
					} 
					else 
					{
						p.sendMessage("§cLe nombre minimal doit être au-dessus de 1.");
					}
				} else if (args[0].equalsIgnoreCase("setmax")) {
					String arena = args[1];
					if(((args[2] != null) && args[2].matches("[0-9]{1,9}")) && (Integer.valueOf(args[2]) > 1))
					{
						CMDSetup.setmax(arena, p, Integer.valueOf(args[2]));
					} 
					else 
					{
						p.sendMessage("§cLe nombre maximal doit être au-dessus de 1.");
					}
				} else if (args[0].equalsIgnoreCase("merge")) {
					p.sendMessage("§cArguments invalide » §l/tntrsetup");
				} else {
					p.sendMessage("§cArguments invalide » §l/tntrsetup");
				}
			} else if (args.length > 3) {
				p.sendMessage("§cArguments invalide » §l/tntrsetup");
			}
		} else {
			p.sendMessage("§cPas assez de permissions !");
		}

		// Every path has answered the player, so Bukkit sends no usage text.
		return true;
	} else if (cmd.getName().equalsIgnoreCase("tntrun")) {

		// getBoolean yields false when Load is missing, so the player commands stay blocked until
		// it is set to true.
		if(getConfig().getBoolean("Load")) {
			
			if (args.length == 0){
				CMDPlayers.help(p);
			}	else if(args.length == 1){
				if (args[0].equalsIgnoreCase("leave")) {

					CMDPlayers.leave(p);
					
				} else {
					p.sendMessage("§cArguments invalide » §l/tntr");
				}
			}
			// leave also accepts a second argument and ignores it, while join takes the arena name
			// from the second argument.
			if (args.length == 2) {
				String arena = args[1];
				if (args[0].equalsIgnoreCase("join")) {

					CMDPlayers.join(arena, p);
					
				} else if (args[0].equalsIgnoreCase("leave")) {

					CMDPlayers.leave(p);
					
				} else {
					p.sendMessage("§cArguments invalide » §l/tntr");
				}
				
			} else if (args.length > 2) {
				p.sendMessage("§cArguments invalide » §l/tntr");
			}
		} else {
			p.sendMessage("§cAn TnTRun error whith the command /tntrun, please see console for more details");

			Bukkit.getConsoleSender().sendMessage("§cfr.welrarix.TnTRun » config.yml » Load: False");
		}
	
		return true;	
	}
	
	}
	// Reached by senders that are not players and by player commands other than tntrunsetup and
	// tntrun.
	return false;
	}

}
