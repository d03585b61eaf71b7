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
