package com.talbevan.bestpoker.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in game server (not the real one): the packet framing of the client's socket.
 * Client to server: int32 length excluding itself, int16 id, body (PacketOutput.createBuffer).
 * Server to client: int32 length including its own 4 bytes, int16 id, body (SocketConnector.readPackets).
 * Strings both ways: uint16 byte count + modified UTF-8 (PacketInput.readString), as writeUTF/readUTF.
 */
public final class Frames {

	/** One packet as the server reads it from the client. */
	public static final class Packet {
		public final short id;
		public final byte[] body;

		Packet(short id, byte[] body) {
			this.id = id;
			this.body = body;
		}

		public DataInputStream in() {
			return new DataInputStream(new java.io.ByteArrayInputStream(body));
		}
	}

	private Frames() {
	}

	/** Reads one client-to-server frame. */
	public static Packet read(DataInputStream in) throws IOException {
		int length = in.readInt();
		short id = in.readShort();
		byte[] body = new byte[length - 2];
		in.readFully(body);
		return new Packet(id, body);
	}

	/** Builds one server-to-client frame. */
	public static byte[] frame(int id, byte[] body) {
		Body b = new Body();
		b.i(4 + 2 + body.length).s(id).raw(body);
		return b.bytes();
	}

	/** A body written field by field, big-endian, as the client's input classes read it. */
	public static final class Body {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(bytes);

		public Body b(int v) { return run(() -> out.writeByte(v)); }
		public Body s(int v) { return run(() -> out.writeShort(v)); }
		public Body i(int v) { return run(() -> out.writeInt(v)); }
		public Body l(long v) { return run(() -> out.writeLong(v)); }
		public Body str(String v) { return run(() -> out.writeUTF(v)); }
		public Body raw(byte[] v) { return run(() -> out.write(v)); }

		public byte[] bytes() {
			return bytes.toByteArray();
		}

		private interface Write { void run() throws IOException; }

		private Body run(Write w) {
			try {
				w.run();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return this;
		}
	}
}
