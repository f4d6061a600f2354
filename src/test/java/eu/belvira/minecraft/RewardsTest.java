/*
 * Base class of the plug-in tests. Before each test it deletes the plugins folder, drops the three
 * tables, starts a new Server and waits until the database connects; after each test it stops the
 * server and drops the tables again. Tests send console lines through run and then check only the
 * lines printed after its mark, with count, printed and await.
 */
package eu.belvira.minecraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.belvira.minecraft.database.MySQL;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test: empty tables, a fresh plugins/Rewards and the stand-in server loading the plug-in from plugin.yml. */
abstract class RewardsTest {
	static final long DAY = 24 * 3600000L;
	Server server;
	private int mark;

	@BeforeEach
	void clean() throws Exception {
		if (Files.exists(new File("plugins").toPath())) {
			// The reverse order deletes files before their folders, because File.delete can't
			// remove a folder that is not empty.
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		dropTables();
		start();
	}

	private static void dropTables() throws Exception {
		// A connection of its own, since the plug-in's connection is not open before start or
		// after stop.
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/rewards", "localhost", "password")) {
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS DailyReward, Choice, Present");
		}
	}

	void start() throws Exception {
		server = new Server();
		// Back to 0 so that await looks through every line the new server prints.
		mark = 0;
		await("Successfully connected to MySQL server!");
	}

	/** Leaves the tables empty for a start by hand. */
	@AfterEach
	void stop() throws Exception {
		server.execute("stop");
		dropTables();
	}

	/** Runs console lines; what is printed is looked at from here on. */
	void run(String... lines) throws InterruptedException {
		// The mark is set before the lines run, so the checks skip the output of earlier runs.
		mark = server.lines.size();
		for (String line : lines) {
			server.execute(line);
		}
	}

	long count(String text) {
		return server.lines.stream().skip(mark).filter(line -> line.contains(text)).count();
	}

	boolean printed(String text) {
		return count(text) > 0;
	}

	void await(String text) throws InterruptedException {
		// Polls up to 200 times, 50 ms apart, about 10 seconds in all.
		for (int i = 0; i < 200 && !printed(text); i++) {
			Thread.sleep(50);
		}
		assertTrue(printed(text), "printed: " + text);
	}

	/** The first column of the first row, through the plug-in's connection. */
	String query(String sql, Object... params) throws Exception {
		ResultSet rs = prepare(sql, params).executeQuery();
		// Numbers come back as text, and null means there was no row.
		return rs.next() ? rs.getString(1) : null;
	}

	void update(String sql, Object... params) throws Exception {
		prepare(sql, params).executeUpdate();
	}

	private PreparedStatement prepare(String sql, Object... params) throws Exception {
		// Goes through the plug-in's own connection, so the server must be started and connected.
		PreparedStatement ps = MySQL.getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
