package fr.welrarix.TnTRun.Game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Players in an arena can't be hit, so nobody knocks another off the floor.
 */
public class PlayerHitEvent implements Listener {

	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player && PlayerManager.getPlayer((Player) e.getEntity()) != null) {
			e.setCancelled(true);
		}
	}
}
