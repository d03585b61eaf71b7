/*
 * Plays a game with MySQL storage on and checks that the plugin connects at start, gives each
 * joining player a row, keeps deaths and wins in the table and closes its connection at stop. It
 * runs only when TNTRUN_MYSQL is 1, and it reads the table through its own connections, apart from
 * the plugin's.
 */
package fr.welrarix.TnTRun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import fr.welrarix.TnTRun.main.TnTRun;

/** Against the MariaDB that .ci/run (or the README) sets up: database, user and password tntrun. */
@EnabledIfEnvironmentVariable(named = "TNTRUN_MYSQL", matches = "1")
class MySQLTest extends ConsoleTest {

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/tntrun", "tntrun", "tntrun");
	}

	@Override
	void configure() throws IOException {
		try (Connection connection = connect()) {
			// configure runs before the server starts, so the table is empty before the plugin
			// writes any row and the counts below start from zero.
			connection.prepareStatement("DELETE FROM TnTRun").executeUpdate();
		} catch (SQLException e) {
			throw new IOException(e);
		}
		Files.createDirectories(dataFolder.toPath());
		Files.write(new File(dataFolder, "config.yml").toPath(), ("MySQL:\n  enable: true\n  host: localhost\n  port: 3306\n  database: tntrun\n"
				+ "  username: tntrun\n  password: tntrun\n  table: TnTRun\n").getBytes(StandardCharsets.UTF_8));
	}

	/** DEATHS and WINS of that row. */
	private static String row(String name) throws SQLException {
		try (Connection connection = connect()) {
			PreparedStatement statement = connection.prepareStatement("SELECT DEATHS, WINS FROM TnTRun WHERE NAME=?");
			statement.setString(1, name);
			ResultSet results = statement.executeQuery();
			// DEATHS, a space and WINS, such as "1 0"; null when no row has that name.
			return results.next() ? results.getInt("DEATHS") + " " + results.getInt("WINS") : null;
		}
	}

	@Test
	void joinsDeathsAndWinsAreKeptInTheTable() throws SQLException {
		assertTrue(started.contains("§c[TnTRun] §aMySQL §llocalhost:3306 §r§aconnecté !"), started);
		run("join alice", "join bob");
		assertEquals("0 0", row("alice"));
		assertEquals("0 0", row("bob"));
		// The row named %PLAYERS% reads 2 in both columns after two joins.
		assertEquals("2 2", row("%PLAYERS%"));

		setUp("sql", 0, 2);
		String out = run("alice /tntr join sql", "bob /tntr join sql") + tickUntil("§c[TnTRun] §eFin de la partie: sql");
		assertTrue(out.contains("[bob] §c[TnTRun] §aVous avez gagné !"), out);
		// alice loses and bob wins, so each of their rows gains one, in a different column.
		assertEquals("1 0", row("alice"));
		assertEquals("0 1", row("bob"));

		// Taken before stop, so that the check after it is on the plugin's own connection object.
		Connection connection = TnTRun.getInstance().getConnection();
		assertTrue(run("stop").contains("§c[TnTRun] §aDéconnection automatique à MySQL !"));
		assertTrue(connection.isClosed());
	}
}
