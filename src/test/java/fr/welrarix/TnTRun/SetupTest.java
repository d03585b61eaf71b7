/*
 * Drives an admin's /tntrsetup commands on one server shared by all tests of this class, each with
 * its own arena name and setUp x, and checks the printed answers, the arena list and the saved
 * Arenes.yml. The refusals test sets up no arena: it makes a half-built one, half, to reach each
 * refusal in turn.
 */
package fr.welrarix.TnTRun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SetupTest extends ConsoleTest {

	@Test
	void aSavedArenaIsListedAndReady() {
		// setUp has already saved and enabled the arena, so this second save checks that an arena
		// saved twice is still listed once.
		String out = setUp("saved", 0, 4) + run("admin /tntrsetup save saved", "admin /tntrsetup liste", "admin /tntrsetup info saved");
		assertTrue(out.contains("[admin] §c/tntrsetup enable saved"), out);
		assertTrue(out.contains("[admin] §c[TnTRun] §eArène §a§lsaved §r§eenable !"), out);
		// Counted in the printed list only, so 1 means the name is there exactly once.
		assertEquals(1, count(liste(out), "saved"), out);
		assertTrue(out.contains("[admin] §c[TnTRun] §eL'arène §a§lsaved §r§eest bien configurée !"), out);
		assertTrue(out.contains("[admin] §c[TnTRun] §eL'arène est prête à être jouée"), out);
	}

	@Test
	void disableAndEnableTurnTheArenaOffAndOn() {
		setUp("toggle", 20, 4);
		String out = run("admin /tntrsetup disable toggle", "admin /tntrsetup info toggle");
		assertTrue(out.contains("[admin] §c[TnTRun] §cL'arène est disable."), out);
		out = run("admin /tntrsetup enable toggle", "admin /tntrsetup info toggle");
		assertTrue(out.contains("[admin] §c[TnTRun] §eL'arène est prête à être jouée"), out);
	}

	@Test
	void signsAreAddedRefreshedAndRemoved() {
		setUp("signs", 40, 4);
		// Two signs for one arena; in addsign mode a click registers the sign instead of joining,
		// so no join message may be printed.
		String out = run("sign -12 64 3 [TnTRun]|add|signs", "sign -13 64 3 [TnTRun]|add|signs",
				"admin /tntrsetup addsign signs", "click admin -12 64 3", "admin /tntrsetup addsign signs", "click admin -13 64 3", "tick 20",
				"block -12 64 3", "block -13 64 3");
		assertFalse(out.contains("Vous rejoignez la partie"), out);
		// After 20 ticks both signs show Join and 0/4, the 4 being setUp's maximum.
		assertEquals(2, count(out, "SIGN [§c[TnTRun], §aJoin, signs, §70/4]"), out);
		out = run("admin /tntrsetup remsign signs", "click admin -12 64 3", "admin /tntrsetup disable signs", "tick 20",
				"block -12 64 3", "block -13 64 3");
		// The sign removed by remsign and the click has its four lines emptied.
		assertTrue(out.contains("SIGN [, , , ]"), out);
		// The sign still registered follows the disable.
		assertTrue(out.contains("SIGN [§c[TnTRun], §cArène, signs, §cDisable]"), out);
	}

	@Test
	void cancelsignsLeavesEditMode() {
		setUp("cancel", 60, 4);
		// The first cancel leaves addsign mode; the second finds no mode to leave.
		String out = run("admin /tntrsetup addsign cancel", "admin /tntrsetup cancelsigns", "admin /tntrsetup cancelsigns");
		assertTrue(out.contains("[admin] §cPour annuler faîtes la commande: /tntrsetup cancelsigns"), out);
		assertTrue(out.contains("[admin] §aVous n'êtes plus en mode éditable de pancarte !"), out);
		assertTrue(out.contains("[admin] §cVous ne pouvez pas cancel, vous êtes pas en mode éditable de pancarte !"), out);
	}

	@Test
	void deleteRemovesTheArena() throws IOException {
		setUp("gone", 80, 4);
		String out = run("admin /tntrsetup delete gone", "admin /tntrsetup liste", "admin /tntrsetup info gone");
		assertFalse(liste(out).contains("gone"), out);
		assertTrue(out.contains("[admin] §cArène non existante !"), out);
		// Arenes.yml is read from disk, so the delete must have been saved, not only dropped from
		// memory.
		assertFalse(new String(Files.readAllBytes(new File(dataFolder, "Arenes.yml").toPath()), StandardCharsets.UTF_8).contains("gone"));
	}

	/** The list that liste printed. */
	private static String liste(String out) {
		// From the first "Liste: " up to the next ]; if no list was printed, indexOf gives -1,
		// substring throws and the calling test fails.
		String liste = out.substring(out.indexOf("§aListe: "));
		return liste.substring(0, liste.indexOf(']'));
	}

	@Test
	void refusals() {
		// No setUp here: admin joins and is opped by hand, and half is created but never set up,
		// so each command after create meets a refusal.
		String out = run("join admin", "op admin", "admin /tntrsetup pos1 unknown", "admin /tntrsetup create half",
				"admin /tntrsetup pos2 half", "admin /tntrsetup enable half", "admin /tntrsetup addsign half", "admin /tntrsetup save half",
				"admin /tntrsetup setmin half 1", "admin /tntrsetup setmax half 1");
		assertTrue(out.contains("[admin] §cArène non existante !"), out);
		assertTrue(out.contains("[admin] §cPlacé d'abord la Position §l1 §r§c! /tntrsetup pos1 half"), out);
		assertTrue(out.contains("[admin] §cArène non sauvegardée ! /tntrsetup save half"), out);
		assertTrue(out.contains("[admin] §cArène non sauvegardée ! (ou inexistante)"), out);
		// All six settings are missing, Position 2 too, since pos2 was refused without a pos1.
		assertTrue(out.contains("[admin] §c[TnTRun] Il manque [Spawn, Position 1, Position 2, Minimum Players, Maximum Players, LoseLevel]"), out);
		// 1 is refused as both the minimum and the maximum.
		assertTrue(out.contains("[admin] §cLe nombre minimal doit être au-dessus de 1."), out);
		assertTrue(out.contains("[admin] §cLe nombre maximal doit être au-dessus de 1."), out);

		// pos2 may not share pos1's X or Z; a Z that equals pos1's Y is fine
		out = run("move admin 100 63 0", "admin /tntrsetup pos1 half", "move admin 110 65 0", "admin /tntrsetup pos2 half",
				"move admin 110 65 63", "admin /tntrsetup pos2 half", "move admin 200 64 5", "admin /tntrsetup setspawn half");
		int refused = out.indexOf("[admin] LocationEqualOtherLocation error: Votre position2 est placée sur la position1");
		// refused above -1 proves the refusal was printed; being before the placed message ties it
		// to the first pos2, at pos1's Z of 0, and not to the one at Z 63.
		assertTrue(-1 < refused && refused < out.indexOf("[admin] §c[TnTRun] §aArène §fhalf §aPosition §e§l2 §r§aplacée !"), out);
		// The spawn's x of 200 is outside the box's x of 100 to 110.
		assertTrue(out.contains("[admin] §cLocationOutOfBounds error: Votre spawn dépasse les limites des extrémitées."), out);
	}
}
