/*
 * Plays whole games through the console on one server that every test of this class shares, so
 * each test has its own arena name, its own players and its own floor: setUp's x is 0, 20, 40, 60
 * or 80, and the floors, x to x + 10, never overlap. Each test builds its arena with setUp, drives
 * the players with console lines and ticks, then checks the printed chat, looks and blocks, and
 * the wins and deaths kept in Players.yml.
 */
package fr.welrarix.TnTRun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class GameTest extends ConsoleTest {

	@Override
	void configure() throws IOException {
		// This runs before the server starts, so the plugin finds this config.yml on enable;
		// WinGain holds a command that the first test expects the console to run after the win.
		Files.createDirectories(dataFolder.toPath());
		Files.write(new File(dataFolder, "config.yml").toPath(), "WinGain: say bravo\n".getBytes(StandardCharsets.UTF_8));
	}

	private YamlConfiguration players() {
		// Read from disk on each call, so the counts are the ones the plugin has saved by then.
		return YamlConfiguration.loadConfiguration(new File(dataFolder, "Players.yml"));
	}

	@Test
	void aGameRunsFromJoinToTheRebuiltArena() {
		// Floor x 0 to 10, minimum 2 and maximum 3, so carl's join fills the arena and dave is
		// refused.
		setUp("game", 0, 3);
		// alice joins by command and bob by clicking the sign that addsign and the admin's click
		// registered; alice's three diamonds must be gone at the spawn and back at the lobby after
		// the game.
		String out = run("sign -12 64 3 [TnTRun]|add|game", "admin /tntrsetup addsign game", "click admin -12 64 3",
				"join alice", "join bob", "join carl", "join dave", "give alice DIAMOND 3",
				"alice /tntr join game", "click bob -12 64 3", "carl /tntr join game", "dave /tntr join game", "look alice", "tick 20", "block -12 64 3");
		// With a minimum of 2, alice alone is told that 1 player is missing.
		assertTrue(out.contains("[alice] §c[TnTRun] §7Il manque §c1 joueur(s) §7pour commencer..."), out);
		assertTrue(out.contains("[carl] §c[TnTRun] §a§lcarl §r§ea rejoint la partie ! §a(3/3)"), out);
		assertTrue(out.contains("[dave] §c[TnTRun] Partie pleine..."), out);
		// The spawn is x + 5, 64, 5; joining puts alice in ADVENTURE with an empty inventory.
		assertTrue(out.contains("alice: 5 64 5 in world, ADVENTURE, health 20.0, food 20, inventory []"), out);
		assertTrue(out.contains("SIGN [§c[TnTRun], §cPleine, game, §c3/3]"), out);

		// After the countdown, the hit between two players in the arena must be cancelled and
		// carl's broken TNT must drop nothing.
		out += tickUntil("§c[TnTRun] §eCommencement de l'arène: game !") + run("hit bob carl", "break carl 0 63 0");
		assertTrue(out.contains("[alice] Début dans: 10"), out);
		assertTrue(out.contains("[alice] (title §c1 )"), out);
		// One start message for each of the three players.
		assertEquals(3, count(out, "§c§l» C'est partit !!"), out);
		assertTrue(out.contains("bob hits carl: cancelled"), out);
		assertTrue(out.contains("carl breaks TNT, it drops nothing"), out);

		// The game runs to its own end; then the players, the floor and the sign are checked,
		// alice's hit on carl outside the arena goes through, and two new joins start a new
		// countdown.
		out += tickUntil("§c[TnTRun] §eFin de la partie: game") + run("tick 20", "look alice", "look carl", "block 5 63 5", "block -12 64 3",
				"hit alice carl", "alice /tntr join game", "bob /tntr join game");
		assertTrue(out.contains("[bob] §c[TnTRun] alice §aest tombé ! §c(2/3)"), out);
		assertTrue(out.contains("[carl] §c[TnTRun] §aVous avez gagné !"), out);
		assertTrue(out.contains("CONSOLE runs /say bravo"), out);
		// The end is announced once, though the game had three players.
		assertEquals(1, count(out, "§c[TnTRun] §eFin de la partie: game"), out);
		assertTrue(out.contains("alice: -15 64 0 in world, SURVIVAL, health 20.0, food 20, inventory [DIAMOND x3]"), out);
		assertTrue(out.contains("carl: -15 64 0 in world, SURVIVAL"), out);
		// 5 63 5 lies in the kept box, 0 63 0 to 10 65 10, so TNT there shows the arena was
		// rebuilt.
		assertTrue(out.contains("> block 5 63 5\nTNT\n"), out);
		assertTrue(out.contains("SIGN [§c[TnTRun], §aJoin, game, §70/3]"), out);
		assertTrue(out.contains("alice hits carl: the hit goes through"), out);
		assertTrue(out.contains("[bob] §c[TnTRun] §fCommencement..."), out);
		assertFalse(out.contains("Exception"), out);
		// Each of the two losers counts one death, and the winner one win.
		assertEquals(1, players().getInt("alice.deaths"));
		assertEquals(1, players().getInt("bob.deaths"));
		assertEquals(1, players().getInt("carl.wins"));
		// alice and bob are still in the new lobby; stopping the arena keeps that game out of the
		// ticks of the tests that follow on this server.
		run("admin /tntrsetup stop game");
	}

	@Test
	void aLeaveInTheLobbyUnderMinplayersCallsTheGameOff() {
		// Minimum 2, so gina's leave drops the lobby to one player, below it.
		setUp("lobby", 20, 3);
		String out = run("join eve", "join finn", "join gina", "eve /tntr join lobby", "finn /tntr join lobby", "gina /tntr join lobby",
				"finn /tntr leave", "gina /tntr leave", "tick 20", "admin /tntrsetup info lobby", "eve /tntr leave");
		assertTrue(out.contains("[eve] §c[TnTRun] §lfinn §r§ea quitté la partie ! §a(2/3)"), out);
		// Only eve is left to be told, and the cancel is sent once.
		assertEquals(1, count(out, "Partie annulée par manque de joueurs..."), out);
		assertTrue(out.contains("[eve] §c[TnTRun] Partie annulée par manque de joueurs..."), out);
		assertTrue(out.contains("§c[TnTRun] Arène: lobby, annulée."), out);
		assertTrue(out.contains("[admin] §c[TnTRun] §eL'arène est prête à être jouée"), out);
	}

	@Test
	void leavingQuittingOrDyingDuringAGameCountsADeath() {
		// Four players, so three can leave the game in three ways while hana stays last.
		setUp("leave", 40, 4);
		String out = run("join hana", "join ivan", "join jack", "join kate", "hana /tntr join leave", "ivan /tntr join leave",
				"jack /tntr join leave", "kate /tntr join leave");
		out += tickUntil("§c[TnTRun] §eCommencement de l'arène: leave !") + run("kill kate", "look kate", "move kate 45 61 5", "ivan /tntr leave", "quit jack", "move hana 45 62 5");
		// A killed player turns SPECTATOR and is put at the spawn, 45 64 5 for x 40.
		assertTrue(out.contains("kate: 45 64 5 in world, SPECTATOR"), out);
		assertTrue(out.contains("[hana] §c[TnTRun] kate §aest tombé ! §c(3/4)"), out);
		// At y 62, the lose level itself, hana has not fallen.
		assertFalse(out.contains("[hana] §c[TnTRun] Vous êtes tombé..."), out);
		out += run("move hana 45 61 5");
		// The move to 61 ends the game with hana, the last one left, as winner.
		assertTrue(out.contains("[hana] §c[TnTRun] §aVous avez gagné !"), out);
		assertFalse(out.contains("Exception"), out);
		// A kill, a leave and a quit each count one death.
		assertEquals(1, players().getInt("kate.deaths"));
		assertEquals(1, players().getInt("ivan.deaths"));
		assertEquals(1, players().getInt("jack.deaths"));
		assertEquals(1, players().getInt("hana.wins"));
	}

	@Test
	void stopAndUnloadDuringAGameLeaveThePlayersAsAGameEnds() {
		setUp("stop", 60, 2);
		String out = run("join lara", "join mike", "join nina", "give lara BREAD", "lara /tntr join stop", "mike /tntr join stop");
		// The floor x 60 to 70 is emptied before the stop, so TNT at 65 63 5 afterwards shows the
		// stop rebuilt the box.
		out += tickUntil("§c[TnTRun] §eCommencement de l'arène: stop !") + run("move lara 65 200 5", "move mike 66 200 5",
				"fill 60 63 0 70 63 10 AIR", "admin /tntrsetup stop stop", "look lara", "tick 20", "block 65 63 5", "admin /tntrsetup info stop");
		// The stop sends lara back as a normal end does: lobby, SURVIVAL and the bread.
		assertTrue(out.contains("lara: -15 64 0 in world, SURVIVAL, health 20.0, food 20, inventory [BREAD x1]"), out);
		assertTrue(out.contains("> block 65 63 5\nTNT\n"), out);
		assertTrue(out.contains("[admin] §c[TnTRun] §eL'arène est prête à être jouée"), out);

		out += run("lara /tntr join stop", "mike /tntr join stop");
		// Second round: the floor is emptied again and the whole plugin is unloaded mid-game.
		out += tickUntil("§c[TnTRun] §eCommencement de l'arène: stop !") + run("move lara 65 200 5", "move mike 66 200 5", "nina /tntr join stop",
				"tick 20", "block -12 64 3", "fill 60 63 0 70 63 10 AIR", "admin /tntrsetup unload", "look lara", "block 65 63 5", "lara /tntr",
				"admin /tntrsetup load", "lara /tntr", "tick 20", "admin /tntrsetup info stop");
		assertTrue(out.contains("[nina] §c[TnTRun] Partie déjà en jeu..."), out);
		// The look and block lines follow the unload with no tick between, so the player is sent
		// back and the floor rebuilt at once.
		assertTrue(out.contains("> look lara\nlara: -15 64 0 in world, SURVIVAL, health 20.0, food 20, inventory [BREAD x1]\n> block 65 63 5\nTNT\n"), out);
		// While unloaded, /tntr answers with this error line; after load it gives the help again.
		assertTrue(out.contains("[lara] §cAn TnTRun error whith the command /tntrun, please see console for more details"), out);
		assertTrue(out.contains("[lara] §b/tntr join <arena>"), out);
		// endsWith makes the ready info the last thing printed after the reload.
		assertTrue(out.endsWith("[admin] §c[TnTRun] §eL'arène est prête à être jouée\n"), out);
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void refusedJoins() {
		setUp("closed", 80, 2);
		// Joins are refused for a disabled arena, an unknown one and a second join by the same
		// player.
		String out = run("join olga", "admin /tntrsetup disable closed", "olga /tntr join closed", "olga /tntr join nowhere",
				"admin /tntrsetup enable closed", "olga /tntr join closed", "olga /tntr join closed", "olga /tntr leave", "olga /tntr leave");
		assertTrue(out.contains("[olga] §c[TnTRun] §cArène non disponible pour le moment..."), out);
		assertTrue(out.contains("[olga] §c[TnTRun] §cArène inexistante !"), out);
		assertTrue(out.contains("[olga] §c[TnTRun] §cVous êtes déjà en partie !"), out);
	}
}
