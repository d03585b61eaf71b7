package fr.welrarix.TnTRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;

import standin.StandInServer;

/**
 * Starts the plugin through the stand-in server, once for each test class: the plugin keeps its
 * instance in static fields, so each test class runs in its own JVM.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class ConsoleTest {

	File dataFolder;
	StandInServer server;
	String started;

	@BeforeAll
	void start() throws IOException {
		File folder = Files.createTempDirectory(Files.createDirectories(Paths.get("target", "servers")), "server").toFile();
		dataFolder = new File(folder, "plugins/TnTRun");
		configure();
		started = capture(() -> {
			try {
				server = new StandInServer(folder);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Writes what the plugin must find in its data folder when it starts. */
	void configure() throws IOException {
	}

	/**
	 * An admin builds and sets up an arena as the README's console does: a floor of TNT at y 63
	 * from x to x + 10 and z 0 to 10, kept with the two layers above it, the spawn in its middle,
	 * the lose level at 62, and the lobby on stone at -15 64 0, where the admin goes back.
	 */
	String setUp(String arena, int x, int max) {
		return run("fill " + x + " 63 0 " + (x + 10) + " 63 10 TNT", "fill -20 63 -5 -10 63 5 STONE", "join admin", "op admin",
				"move admin -15 64 0", "admin /tntrsetup setlobby", "admin /tntrsetup create " + arena,
				"move admin " + x + " 63 0", "admin /tntrsetup pos1 " + arena, "move admin " + (x + 10) + " 65 10", "admin /tntrsetup pos2 " + arena,
				"move admin " + (x + 5) + " 64 5", "admin /tntrsetup setspawn " + arena, "admin /tntrsetup setloselevel " + arena,
				"admin /tntrsetup setmin " + arena + " 2", "admin /tntrsetup setmax " + arena + " " + max,
				"admin /tntrsetup save " + arena, "admin /tntrsetup enable " + arena, "move admin -15 64 0");
	}

	/** Ticks one at a time, 300 at most, until the text is printed; gives back what was printed. */
	String tickUntil(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < 300 && out.indexOf(text) < 0; i++) {
			out.append(run("tick"));
		}
		return out.toString();
	}

	/** How many times the text was printed. */
	static int count(String out, String text) {
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	/** Runs the console lines and gives back what they printed, traces included. */
	String run(String... lines) {
		return capture(() -> {
			for (String line : lines) {
				server.line(line);
			}
		});
	}

	private static String capture(Runnable action) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			PrintStream print = new PrintStream(bytes, true, "UTF-8");
			System.setOut(print);
			System.setErr(print);
			action.run();
			return bytes.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
	}
}
