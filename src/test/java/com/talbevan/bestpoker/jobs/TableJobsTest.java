package com.talbevan.bestpoker.jobs;

import com.talbevan.bestpoker.host.Host;
import com.talbevan.bestpoker.standin.StandInServer;
import com.talbevan.bestpoker.standin.TableAnswers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the lobby to a table (issue 7) and the game table (issue 8), from the launcher with the stand-in server playing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableJobsTest {
	@Rule
	public Host host = new Host();
	private final StandInServer server = Host.server();
	private final TableAnswers tables = TableAnswers.of(server);

	@Before
	public void quickTables() {
		tables.reset();
		tables.standInMillis = 300;
		tables.nextHandMillis = 3000;
	}

	private StandInServer.User lobby() {
		host.launch();
		host.until("LobbyActivity", 60000);
		return server.lastLogin;
	}

	@Test
	public void quickGameSeatsTheUserAtACashTable() {
		StandInServer.User u = lobby();
		host.click("com.app.ui.lobby.FastGameClickListener");
		host.until("GameTable", 20000);
		host.runFor(15000);
		host.screenshot("table");
		System.out.println("TEXTS " + host.texts());
	}
}
