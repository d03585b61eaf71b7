/*
 * Ends a game by taking it out of INGAME, returning each of its players to survival mode at the
 * lobby and releasing them through PlayerManager, clearing its arena roster, then marking it REGEN
 * and passing it to ArenaRegen with the USE action.
 */
package fr.welrarix.TnTRun.ArenaState;

import fr.welrarix.TnTRun.Game.GameManager.Game;
import fr.welrarix.TnTRun.Game.GameManager.GamePlayersManager;
import fr.welrarix.TnTRun.Game.GameManager.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class ArenaEnd
{
    public static void stop(String game) throws NullPointerException {

        Game.remove(game, Game.State.INGAME,false);
        Bukkit.getConsoleSender().sendMessage(("§c[TnTRun] §eFin de la partie: "+ game));

        for (String s : Game.getPlayers(game)){
            Player all = Bukkit.getPlayer(s);

            all.setGameMode(GameMode.SURVIVAL);
            all.teleport(Game.getLobby(game));
            PlayerManager.setPlayerInventory(all);
            PlayerManager.removePlayer(all);
        }

        // The arena roster is cleared only when it still has entries.
        if(!GamePlayersManager.getPlayers(game).isEmpty())
        {
            GamePlayersManager.removePlayersArena(game);
        }

        preregen(game);

    }

    /**
     * REGEN is set before regeneration starts, so a join attempt in CMDPlayers sees REGEN and gets
     * the regeneration message instead of entering.
     */
    private static void preregen(String game)
    {
        Game.set(game, Game.State.REGEN);
        ArenaRegen.getSchema(game, ArenaRegen.Action.USE);
    }


}
