package com.talbevan.bestpoker.host;

import static org.junit.Assert.assertEquals;

import com.talbevan.bestpoker.standin.Frames;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.profile.PacketAutoRegResponse;
import simple_client.paket.model.ratings.DailyBonusRequest;

/** The socket framing both ways: the client's frames on the stand-in and the stand-in's on the client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FramingTest {

	private static DataInputStream in(byte[] b) {
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	@Test
	public void clientFrameIsReadByTheServer() throws Exception {
		DataInputStream wire = in(new DailyBonusRequest(77).toBytes());
		Frames.Packet p = Frames.read(wire);
		assertEquals(PacketType.PACKET_DAILY_BONUS.getPacketId(), p.id);
		assertEquals(77, p.in().readInt());
		assertEquals(0, wire.available());
	}

	@Test
	public void serverFrameIsReadByTheClient() throws Exception {
		byte[] frame = Frames.frame(PacketType.PACKET_AUTOREG.getPacketId(),
				new Frames.Body().i(5).str("G\u00e4st 5").str("h45h").bytes());
		DataInputStream wire = in(frame);
		// SocketConnector.readPackets: the length counts its own 4 bytes, then PacketInput.readPacket
		assertEquals(frame.length, wire.readInt());
		PacketAutoRegResponse packet = (PacketAutoRegResponse) PacketInput.readPacket(wire);
		assertEquals(5, packet.getUserId());
		assertEquals("G\u00e4st 5", packet.getLogin());
		assertEquals("h45h", packet.getPasswordHash());
		assertEquals(0, wire.available());
	}
}
