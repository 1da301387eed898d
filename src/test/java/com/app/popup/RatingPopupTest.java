package com.app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevan.bestpoker.LobbyActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import simple_client.models.UserProfile;
import simple_client.paket.model.ratings.PacketUserRatingInput;
import simple_client.paket.model.ratings.RatingType;

import com.talbevan.bestpoker.host.Host;

/** The rating answer fills the rating popup's rows and marks the user's own place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RatingPopupTest {

	/** Points the app at the stand-in and releases ACRA after the test. */
	@Rule
	public final Host host = new Host();

	private static PacketUserRatingInput rating(boolean friends, int myPlace, String... names) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(friends ? 1 : 0);
		out.writeInt(myPlace);
		out.writeShort(names.length);
		for (int i = 0; i < names.length; i++) {
			out.writeUTF(names[i]);
			out.writeInt(i + 1);
			out.writeLong(1000L * (names.length - i));
		}
		PacketUserRatingInput packet = new PacketUserRatingInput();
		packet.readBody(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		return packet;
	}

	private static void collect(View v, Map<String, Integer> colours) {
		if (v instanceof TextView) {
			colours.put(((TextView) v).getText().toString(), ((TextView) v).getCurrentTextColor());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), colours);
			}
		}
	}

	@Test
	public void rowsStayAndMyPlaceIsMarked() throws Exception {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		UserProfile.getInstance().setNickname("Carol");
		LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).setup().get();
		RatingPopup popup = RatingPopup.getInstance(RatingType.GOLD);
		lobby.addPopup(popup);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		popup.processPacket(rating(false, 2, "Alice", "Bob", "Dave"));
		Map<String, Integer> colours = new HashMap<String, Integer>();
		collect(popup.getBaseLayout(lobby), colours);
		assertTrue(colours.keySet().toString(), colours.keySet().containsAll(java.util.Arrays.asList("Alice", "Bob", "Dave")));
		assertEquals(Color.WHITE, (int) colours.get("Alice"));
		assertEquals(-2700435, (int) colours.get("Bob"));
		assertEquals(Color.WHITE, (int) colours.get("Dave"));
		// the friends' answer, come after their tab was left, keeps this tab's place on the label
		popup.processPacket(rating(true, 17, "Erin"));
		colours.clear();
		collect(popup.getBaseLayout(lobby), colours);
		assertFalse(colours.keySet().toString(), colours.containsKey("17"));
	}
}
