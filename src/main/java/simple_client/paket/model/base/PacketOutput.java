/*
 * Base for outgoing packets. Subclasses produce their bytes in toBytes and can start from
 * createBuffer, which writes a length-and-id header ahead of the body. They encode strings with
 * encodeString, which uses the same length-prefixed modified UTF-8 layout that
 * PacketInput.readString reads.
 */
package simple_client.paket.model.base;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class PacketOutput {

	/* header: 4-byte length followed by the 2-byte packet id */
	protected ByteBuffer createBuffer(int lengthWithoutSize) {

		// Example: a 10-byte body allocates 16 bytes and writes length 12, which counts the id but
		// not the length field itself; the position is left at 6, ready for the body.
		ByteBuffer res = ByteBuffer.allocate(lengthWithoutSize + 4 + 2);
		res.putInt(lengthWithoutSize + 2);
		res.putShort(getPacketType().getPacketId());

		return res;
	}

	public abstract boolean isValid();


	public byte[] encodeString(String str) {
		int strlen = str.length();
		int c, count = 0;

		/* use charAt instead of copying String to char array */
		for (int i = 0; i < strlen; i++) {
			c = str.charAt(i);
			if ((c >= 0x0001) && (c <= 0x007F)) {
				count++;
			} else if (c > 0x07FF) {
				count += 3;
			} else {
				count += 2;
			}
		}

		if (count > 65535)
			throw new Error(
					"encoded string too long: " + count + " bytes");

		byte[] bytearr = new byte[count + 2];

		int count_arr = 0;
		// This is a big-endian two-byte length prefix; for example, "é" yields the bytes 00 02 C3
		// A9.
		bytearr[count_arr++] = (byte) ((count >>> 8) & 0xFF);
		bytearr[count_arr++] = (byte) ((count >>> 0) & 0xFF);

		int i;
		for (i = 0; i < strlen; i++) {
			c = str.charAt(i);
			if (!((c >= 0x0001) && (c <= 0x007F))) break;
			bytearr[count_arr++] = (byte) c;
		}

		for (; i < strlen; i++) {
			c = str.charAt(i);
			if ((c >= 0x0001) && (c <= 0x007F)) {
				bytearr[count_arr++] = (byte) c;

			} else if (c > 0x07FF) {
				bytearr[count_arr++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
				bytearr[count_arr++] = (byte) (0x80 | ((c >> 6) & 0x3F));
				bytearr[count_arr++] = (byte) (0x80 | ((c >> 0) & 0x3F));
			} else {
				bytearr[count_arr++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
				bytearr[count_arr++] = (byte) (0x80 | ((c >> 0) & 0x3F));
			}
		}
		return bytearr;
	}

	public abstract PacketType getPacketType();

	public abstract byte[] toBytes() throws IOException;

}
