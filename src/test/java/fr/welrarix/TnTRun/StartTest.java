/*
 * Checks that startup prints the enable message with no exception and creates Arenes.yml,
 * Players.yml and Signs.yml, and that an op gets both commands' help while a player who is not op
 * is refused /tntrsetup.
 */
package fr.welrarix.TnTRun;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends ConsoleTest {

	@Test
	void theServerEnablesThePlugin() {
		assertTrue(started.contains("§c[TnTRun] §aLe TnTRun est maintenant activé !"), started);
		assertFalse(started.contains("Exception"), started);
		for (String file : new String[] {"Arenes.yml", "Players.yml", "Signs.yml"}) {
			assertTrue(new File(dataFolder, file).isFile(), file);
		}
	}

	@Test
	void commandsAnswerByPermission() {
		// bob is never opped, unlike admin.
		String out = run("join admin", "op admin", "admin /tntrsetup", "admin /tntr", "join bob", "bob /tntrsetup");
		assertTrue(out.contains("[admin] §b/tntrsetup setlobby"), out);
		assertTrue(out.contains("[admin] §b/tntr join <arena>"), out);
		assertTrue(out.contains("[bob] §cPas assez de permissions !"), out);
	}
}
