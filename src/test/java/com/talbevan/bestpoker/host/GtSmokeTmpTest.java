package com.talbevan.bestpoker.host;

import android.app.Activity;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple_client.models.GameType;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GtSmokeTmpTest {
	@Rule
	public Host host = new Host();

	@Test
	public void open() {
		Host.server();
		host.launch();
		Activity lobby = host.until("LobbyActivity", 60000);
		TableType tt = TableType.findFirstOfType(GameType.CASH);
		System.out.println("GTSMOKE tabletype=" + tt);
		GameLauncher.startGameTableNewOrAuto(GameStartType.game_type_new_table, tt, TableSize.FIVE, TableSpeed.NORMAL, (PopupActivity) lobby, SocketConnection.getSessionId());
		host.until("GameTable", 20000);
		host.runFor(2000);
		host.screenshot("table");
		System.out.println("GTSMOKE texts=" + host.texts());
	}
}
