package com.app.server;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.app.popup.PopupBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simple_client.paket.model.PacketGenericInput;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

/**
 * A packet handed to the activity goes to the top popup first; unless that popup keeps it, it
 * goes on to the screen, once. A plain Application stands in for MyApp, which the routing does
 * not use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketRoutingTest {

	static final List<String> seen = new ArrayList<String>();

	public static class Screen extends PopupActivity {
		RelativeLayout layout;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			layout = new RelativeLayout(this);
			setContentView(layout);
		}

		@Override
		public RelativeLayout getPopupLayout() {
			return layout;
		}

		@Override
		protected void onPacket(PacketInput packet) {
			seen.add("screen");
		}

		@Override
		protected void onButtonNotHandled(int buttonId) {
		}
	}

	static class Probe extends PopupBase {
		final String name;
		ProcessResult result = ProcessResult.WAS_NOT_PROCESSED;

		Probe(String name) {
			this.name = name;
		}

		@Override
		protected RelativeLayout createBaseLayout(PopupActivity activity) {
			return new RelativeLayout(activity);
		}

		@Override
		public ProcessResult processPacket(PacketInput packet) {
			seen.add(name);
			return result;
		}

		@Override
		protected ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
			return ButtonClickResult.WAS_NOT_PROCESSED;
		}

		@Override
		public void initialize(PopupActivity activity) {
		}

		@Override
		public boolean isActive() {
			return false;
		}

		@Override
		public void dispose() {
		}
	}

	@Test
	public void packetReachesTopPopupThenScreenUnlessThePopupKeepsIt() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		Probe top = new Probe("top");
		screen.addPopup(new Probe("below"));
		screen.addPopup(top);
		PacketInput chat = new PacketGenericInput(PacketType.PACKET_GAME_TABLE_CHAT.getPacketId());

		seen.clear();
		screen.handlePacket(chat);
		assertEquals(Arrays.asList("top", "screen"), seen);

		seen.clear();
		top.result = PopupBase.ProcessResult.WAS_PROCESSED;
		screen.handlePacket(chat);
		assertEquals(Arrays.asList("top"), seen);
	}
}
