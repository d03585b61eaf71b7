/*
 * Player-facing handlers for the tntr command: help text, joining and leaving arenas. join checks
 * in turn that the player is in no game, that the arena is listed under the config key "Liste",
 * and that it is not DISABLE, then hands off to PlayerJoin only in LOBBY or READY and otherwise
 * tells the player why. leave hands off to PlayerLeave for the player's current arena or, if
 * PlayerManager has none, for each listed arena where they are a spectator.
 */
package fr.welrarix.TnTRun.CMDS;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;
import fr.welrarix.TnTRun.PlayerState.PlayerJoin;
import fr.welrarix.TnTRun.PlayerState.PlayerLeave;
import fr.welrarix.TnTRun.main.TnTRun;

import java.util.Objects;

import org.bukkit.entity.Player;

public class CMDPlayers
{
   
    /**
     * Plugin instance taken once at class load; the arena list is still read from its config on
     * every call.
     */
    private static final TnTRun pl = TnTRun.getInstance();
    
    /**
     * Send help message to this player
     * @param p Player
     */
    public static void help(Player p) {
        p.sendMessage("§c[TnTRun]");
        p.sendMessage("§b");
        p.sendMessage("§b/tntr join <arena>");
        p.sendMessage("§b/tntr leave <arena> §a|| §b/tntr leave");
        p.sendMessage("§7(/tntr stats)");


        // The setup command line is shown only to holders of tntr.setup.
        if (p.hasPermission("tntr.setup")) {
            p.sendMessage("§a/tntrsetup");

        }
        p.sendMessage("§a/tntr");

        p.sendMessage("§b");
    }

    /**
     * Join player to a specified arena
     * @param arena Specified arena
     * @param p Player
     */
    public static void join(String arena, Player p)
    {
        // A null from PlayerManager.getPlayer means the player is in no arena; otherwise it is the
        // arena name, as leave relies on.
        if (PlayerManager.getPlayer(p) == null) {
            if (pl.getConfig().getStringList("Liste").contains(arena)) {
                if (Game.getState(arena) != Game.State.DISABLE)
                {
                    if (Game.getState(arena) == Game.State.LOBBY || Game.getState(arena) == Game.State.READY)
                    {
                        PlayerJoin.setJoin(arena, p);
                    }
                    else {
                        // INGAME and REGEN get specific refusals; any other state falls to the
                        // generic error.
                        if (Game.getState(arena) == Game.State.INGAME) {
                            p.sendMessage("§c[TnTRun] Partie déjà en jeu...");
                        } else if (Game.getState(arena) == Game.State.REGEN) {
                            p.sendMessage("§c[TnTRun] Arène en regénération, patienter...");
                        } else {
                            p.sendMessage("§cErreur: Un problème est survenu...");
                            // The raw state dump is shown only to players with tntr.setup.
                            if (p.hasPermission("tntr.setup")) {
                                    p.sendMessage("§cErreur » fr.welrarix.TnTRun.CMDS.CMDPlayers.java » ymlFile.Arenes » value " + arena + ".state == " + Game.getState(arena));
                            }
                        }
                    }
                }
                else {
                    p.sendMessage("§c[TnTRun] §cArène non disponible pour le moment...");
                }
            }
            else {
                p.sendMessage("§c[TnTRun] §cArène inexistante !");
            }
        }
        else {
            p.sendMessage("§c[TnTRun] §cVous êtes déjà en partie !");
        }
    }

    /**
     * Remove the player from their arena, or else from every arena where they are a spectator.
     * @param p Player
     */
    public static void leave(Player p)
    {
        if (PlayerManager.getPlayer(p) == null) {
            // nb counts listed arenas where the player is not a spectator; with three listed
            // arenas and no spectator entry, nb ends at 3, equal to the list size, so the "no game
            // joined" message is sent.
            int nb = 0;

            for (String arena : pl.getConfig().getStringList("Liste")) {
                // requireNonNull throws NullPointerException for a null spectator list instead of
                // skipping that arena.
                if (Objects.requireNonNull(GamePlayersManager.getPlayersArena(arena, GamePlayersManager.PlayersState.SPECTATOR)).contains(p.getName())) {
                    PlayerLeave.setLeave(arena, p);
                }
                else nb++;
            }
            if (nb == pl.getConfig().getStringList("Liste").size()) p.sendMessage("§c[TnTRun] §cVous n'avez rejoint aucune partie !");
            // Returning here keeps the current-arena path below from running with a null arena.
            return;
        }
        String arena = PlayerManager.getPlayer(p);
        PlayerLeave.setLeave(arena, p);
    }

}
