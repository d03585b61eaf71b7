/*
 * Repeating task that drives every in-game arena: each run raises a per-game tick count, keeps
 * in-game players fed and at full health, empties their inventories and turns the block under
 * their feet to air, so the floor vanishes behind them. A per-player counter cycling from 0 to 24
 * also removes one neighbouring floor block when it reads 8, 16 or 24. Games that left INGAME or
 * have no players are handed to ArenaEnd.stop. As a listener it also turns off item drops from
 * broken blocks.
 */
package fr.welrarix.TnTRun.ArenaState;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ArenaInGame extends BukkitRunnable implements Listener
{
    /**
     * Copy-on-write list, so the for-each in run walks a snapshot and games added or removed
     * meanwhile do not break the loop.
     */
    public static final List<String> Games = new CopyOnWriteArrayList<>();
    /**
     * Per-game tick count: 0 on the first run that sees the game, then one more on each later run.
     */
    public static final HashMap<String, Integer> parameters = new HashMap<>();
    /**
     * Per-player counter for the extra block removal, keyed by Player and stored as 0 the first
     * run a player is seen.
     */
    public static final HashMap<Player, Integer> playerTimeBlock = new HashMap<>();
    private static final Thread thread = new Thread();

    @Override
    public void run()
    {
        if (Games.isEmpty()) {
            return;
        }

        thread.run();
        try {
            for (String game : Games)
            {
                // Checked before any timer or player work, so an ended or emptied game is stopped
                // and skipped for this run.
                if (Game.getState(game) != Game.State.INGAME || Game.getPlayers(game).size() <= 0){
                    ArenaEnd.stop(game);
                    continue;
                }

                if (parameters.containsKey(game)){
                    int timer = parameters.get(game);
                    parameters.remove(game);
                    timer++;
                    parameters.put(game, timer);
                }
                else parameters.put(game, 0);
                // Only players in INGAME state are processed; spectators keep their blocks, food
                // and inventory.
                ArrayList<String> plist = GamePlayersManager.getPlayersArena(game, GamePlayersManager.PlayersState.INGAME);

                for (String pall : plist)
                {
                    Player p = Bukkit.getPlayer(pall);

                    // Hunger and health are refilled on every run.
                    p.setFoodLevel(20);
                    p.setHealth(20.0D);
                    // The block under the player is at their block X and Z, one below their feet's
                    // Y.
                    int x = p.getLocation().getBlockX();
                    int y = p.getLocation().getBlockY() - 1;
                    int z = p.getLocation().getBlockZ();
                    Block block = p.getWorld().getBlockAt(x, y, z);
                    Location blockLoc = block.getLocation();
                    blockLoc.getBlock().setType(Material.AIR);

                    p.getInventory().clear();
                    //Players Timer

                    if (playerTimeBlock != null && playerTimeBlock.containsKey(p))
                    {
                        int parse = playerTimeBlock.get(p);
                        // Worked example: after the run that stores 0, the counter reads 8, 16 and
                        // 24 on the 9th, 17th and 25th runs, removing the block below at x-1,z-1,
                        // then x-1,z, then x,z-1; values in between remove nothing extra.
                        switch (parse) {
                            case 8:
                                x = p.getLocation().getBlockX() - 1;
                                y = p.getLocation().getBlockY() - 1;
                                z = p.getLocation().getBlockZ() - 1;
                                block = p.getWorld().getBlockAt(x, y, z);
                                blockLoc = block.getLocation();
                                blockLoc.getBlock().setType(Material.AIR);
                                break;
                            case 16:
                                x = p.getLocation().getBlockX() - 1;
                                y = p.getLocation().getBlockY() - 1;
                                z = p.getLocation().getBlockZ();
                                block = p.getWorld().getBlockAt(x, y, z);
                                blockLoc = block.getLocation();
                                blockLoc.getBlock().setType(Material.AIR);
                                break;
                            case 24:
                                x = p.getLocation().getBlockX();
                                y = p.getLocation().getBlockY() - 1;
                                z = p.getLocation().getBlockZ() - 1;
                                block = p.getWorld().getBlockAt(x, y, z);
                                blockLoc = block.getLocation();
                                blockLoc.getBlock().setType(Material.AIR);
                                break;
                        }

                        // After reading 24 the counter goes back to 0, so the pattern repeats
                        // every 25 runs.
                        if(parse < 24) {
                            parse++;
                        }
                        else parse = 0;
                        playerTimeBlock.remove(p);
                        playerTimeBlock.put(p, parse);
                    }
                    else {
                        playerTimeBlock.put(p, 0);
                    }

                    // getDrop

                    blockLoc.getWorld().getBlockAt(x, y + 1, z).getDrops().clear();
                }
            }

        }catch (ConcurrentModificationException e){ if(e.getCause()!=null) { Bukkit.getConsoleSender().sendMessage("§cAn error on TnTRun » fr.welrarix.TnTRun.ArenaInGame » ConcurrentModificationException\n" + e.getCause() + "[...]");  }}
    }



    /**
     * Drops are turned off for every block broken by a player, anywhere, since the handler does
     * not check which arena or world the block is in.
     */
    @EventHandler
    public void onDrop(BlockBreakEvent e){
        e.setDropItems(false);
    }

}
