package simple_client.paket.model.base;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

import simple_client.paket.model.game.TableChatPacket;

/**
 * What the client puts on the wire: strings as a 2-byte length and modified UTF-8, frames as a
 * 4-byte length (id and body, not itself) and the 2-byte packet id.
 */
public class PacketOutputTest {

	private static final PacketOutput PACKET = new TableChatPacket(7, 9, 1, "");

	@Test
	public void encodeStringWritesLengthPrefixAndOneTwoThreeByteChars() {
		// 'A' 1 byte, U+00E9 2 bytes, U+20AC 3 bytes, U+0000 2 bytes (never a zero byte)
		assertArrayEquals(bytes(0, 8, 0x41, 0xC3, 0xA9, 0xE2, 0x82, 0xAC, 0xC0, 0x80),
				PACKET.encodeString("A\u00e9\u20ac\u0000"));
		// the prefix is a big-endian count of bytes, not of chars: 300 chars -> 0x01 0x2C
		byte[] encoded = PACKET.encodeString(new String(new char[300]).replace('\0', 'x'));
		assertArrayEquals(bytes(0x01, 0x2C), new byte[] { encoded[0], encoded[1] });
	}

	@Test
	public void frameStartsWithLengthOfIdAndBodyThenPacketId() throws Exception {
		byte[] frame = new TableChatPacket(7, 9, 1, "\u0416").toBytes();
		// body: 3 ints (12) + string (2 + 2) = 16; length field = 2 (id) + 16
		ByteBuffer expected = ByteBuffer.allocate(4 + 18);
		expected.putInt(18).putShort((short) 31).putInt(1).putInt(7).putInt(9);
		expected.put(bytes(0, 2, 0xD0, 0x96));
		assertArrayEquals(expected.array(), frame);
	}

	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			b[i] = (byte) values[i];
		return b;
	}
}
