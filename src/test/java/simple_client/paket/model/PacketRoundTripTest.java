package simple_client.paket.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.main.Lang;
import com.app.main.PartnerBuildType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simple_client.models.Card;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.profile.PacketAuthByHash;
import simple_client.paket.model.profile.PacketAutoRegLang;
import simple_client.paket.model.profile.PacketAutoRegResponse;
import simple_client.paket.model.profile.PacketUserInfoResponse;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;
import simple_client.paket.model.social.PacketFriendsGetInput;
import simple_client.paket.model.tables.TableFullInfoPacket;

/**
 * The login packets both ways, as the stand-in server writes and reads them: client frames are
 * read back field by field, server bodies are built with DataOutputStream and parsed by
 * PacketInput.readPacket (which logs, hence Robolectric; the plain Application keeps MyApp's
 * ACRA setup out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketRoundTripTest {

	@Test
	public void loginRequestsCarryTheirFieldsAfterTheHeader() throws Exception {
		DataInputStream in = frame(new PacketAuthByHash(42, "h\u00e9", (byte) 1).toBytes(), 41);
		assertEquals(42, in.readInt());
		assertEquals("h\u00e9", in.readUTF());
		assertEquals(1, in.readByte());
		assertEquals(0, in.available());

		in = frame(new PacketAutoRegLang(Lang.EN, PartnerBuildType.BEST_POKER).toBytes(), 92);
		assertEquals("en", in.readUTF());
		assertEquals(13, in.readInt());
		assertEquals(0, in.available());
	}

	@Test
	public void loginAnswersParseIntoTheUser() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2);
		out.writeInt(7);
		out.writeUTF("guest7");
		out.writeUTF("hash");
		PacketAutoRegResponse autoReg = (PacketAutoRegResponse) parse(bytes);
		assertEquals(7, autoReg.getUserId());
		assertEquals("guest7", autoReg.getLogin());
		assertEquals("hash", autoReg.getPasswordHash());

		bytes.reset();
		out.writeShort(23);
		out.writeInt(7);
		out.writeUTF("Player \u0416");
		out.writeLong(5000000000L);
		out.writeInt(10);
		out.writeInt(3);
		out.writeInt(1);
		out.writeInt(4);
		out.writeByte(2);
		out.writeByte(1);
		UserProfile user = new UserProfile();
		((PacketUserInfoResponse) parse(bytes)).fillUser(user);
		assertEquals(7, user.getUserId());
		assertEquals("Player \u0416", user.getNickname());
		assertEquals(5000000000L, user.getBonusChips());
		assertEquals(3, user.getLevel());
		assertEquals(4, user.getHintCount());
		assertEquals(2, user.getShootOutLevel());
		assertTrue(user.hasTickets());
		assertTrue(user.isAutoStackUpgrading());
	}

	@Test
	public void friendListAndTableInfoParse() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(54);
		out.writeShort(1);
		out.writeInt(9);
		out.writeUTF("Ann");
		out.writeInt(1);
		out.writeInt(2);
		out.writeLong(1000L);
		out.writeByte(FriendshipStatus.YOU_ARE_FRIENDS.getId());
		out.writeByte(1);
		out.writeInt(3);
		out.writeInt(4);
		out.writeLong(5L);
		out.writeInt(6);
		FriendInfo friend = ((PacketFriendsGetInput) parse(bytes)).getFriends().get(0);
		assertEquals(9, friend.getId());
		assertEquals("Ann", friend.getName());
		assertEquals(2, friend.getMessageCount());
		assertEquals(1000L, friend.getLastSeen().getTime());
		assertSame(FriendshipStatus.YOU_ARE_FRIENDS, friend.getStatus());
		assertTrue(friend.isOnline());
		assertEquals(4, friend.getServerId());
		assertEquals(2, friend.getLevel());

		// an empty table whose own hole cards are the deuce of clubs (card 0) and card 5
		bytes.reset();
		out.writeShort(13);
		out.writeInt(1);
		out.writeByte(9);
		out.writeShort(1);
		out.writeLong(10);
		out.writeLong(20);
		out.writeLong(0);
		out.writeByte(0);
		out.writeByte(2);
		out.writeByte(0);
		out.writeByte(2);
		out.write(new byte[] { -1, -1, -1, -1, -1 });
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(5);
		TableFullInfoPacket info = (TableFullInfoPacket) parse(bytes);
		assertSame(Card.get(0), info.getFirstHoleCard());
		assertSame(Card.get(5), info.getSecondHoleCard());
		assertFalse(info.hasThinkingPlayer());
	}

	/** Checks the client frame header (length without itself, then the id) and returns the body. */
	private static DataInputStream frame(byte[] frame, int packetId) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
		assertEquals(frame.length - 4, in.readInt());
		assertEquals(packetId, in.readShort());
		return in;
	}

	private static PacketInput parse(ByteArrayOutputStream bytes) throws IOException {
		return PacketInput.readPacket(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}
}
