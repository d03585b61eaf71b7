/*
 * Countdown task for arenas waiting in LOBBY. Each run gives every listed game a timer that starts
 * at 10 and falls by one per run to 0, messaging its in-game players with the value and adding a
 * sound and title for the last five. At 0 players get a start message and the game moves from
 * LOBBY to INGAME. Games no longer in LOBBY or without players are removed from LOBBY and logged
 * as cancelled.
 */
package fr.welrarix.TnTRun.ArenaState;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ArenaLobby extends BukkitRunnable
{

    /**
     * A plain ArrayList, so changing it while run iterates throws ConcurrentModificationException,
     * which run catches around the whole loop.
     */
    public static final Collection<String> Games = new ArrayList<>();
    /**
     * Remaining countdown per game, counted in runs.
     */
    public static final HashMap<String, Integer> parameters = new HashMap<>();
    private static final Thread thread = new Thread();

    public void run() {

        if (Games.isEmpty()) {
            return;
        }

        thread.run();
        try {
            for (String game : Games)
            {
                // The cancel check comes first, so an emptied or already started game gets no
                // countdown update or messages.
                if (Game.getState(game) != Game.State.LOBBY || Game.getPlayers(game).size() <= 0){
                    Game.remove(game, Game.State.LOBBY, false);
                    Bukkit.getConsoleSender().sendMessage("§c[TnTRun] Arène: " + game + ", annulée.");
                    continue;
                }

                // Trace: the first run stores 10, each later run one less, so the game reads 10,
                // 9, … 1, 0 and then stays at 0 instead of going negative.
                if (parameters != null && parameters.containsKey(game)) {
                    int timer = parameters.get(game);
                    parameters.remove(game);
                    if (timer > 0) {
                        timer--;
                        parameters.put(game, timer);
                    } else {
                        parameters.put(game, 0);
                    }
                } else {
                    parameters.put(game, 10);
                }



                // Messages and the start switch happen only while the arena has in-game players.
                if(!GamePlayersManager.getPlayersArena(game, GamePlayersManager.PlayersState.INGAME).isEmpty())
                {
                    for (String pname_onthisgame : GamePlayersManager.getPlayersArena(game, GamePlayersManager.PlayersState.INGAME))
                    {
                        int timer = parameters.get(game);
                        Player p_onthisgame = Bukkit.getPlayer(pname_onthisgame);
                        // Message + title
                        if (timer != 0) {

                            p_onthisgame.sendMessage("Début dans: " + timer);
                            // Only values 5 down to 1 get the note sound and the short red title.
                            if (timer < 6) {
                                p_onthisgame.playSound(p_onthisgame.getLocation(), Sound.BLOCK_NOTE_BLOCK_XYLOPHONE, 1.0F, 1.0F);
                                p_onthisgame.sendTitle("§c" + timer, "", 1, 3, 1);
                            }
                            continue;
                        }

                        //si 0:
                        p_onthisgame.playSound(p_onthisgame.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
                        p_onthisgame.sendMessage("§c§l» C'est partit !!");
                    }
                    // Once every player has been told, the arena switches from LOBBY to INGAME,
                    // once per game.
                    if (parameters.get(game) == 0) {
                        Bukkit.getConsoleSender().sendMessage("§c[TnTRun] §eCommencement de l'arène: " + game + " !");
                        // LOBBY is removed before INGAME is set, and ArenaInGame picks up only
                        // games whose state is INGAME.
                        Game.remove(game, Game.State.LOBBY,false);
                        Game.set(game, Game.State.INGAME);
                    }
                }
            }
        } catch (ConcurrentModificationException e) { if(e.getCause() != null) { Bukkit.getConsoleSender().sendMessage("§cAn error on TnTRun » fr.welrarix.TnTRun.ArenaLobby » ConcurrentModificationException\n" + e.getCause() + "[...]"); }}
    }
}
