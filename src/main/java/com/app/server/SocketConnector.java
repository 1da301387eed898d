/*
 * Owns one blocking TCP connection. send writes packets and marks a reply as awaited, and
 * readPackets polls every 100 ms for length-prefixed packets and posts each to the UI thread as a
 * PacketDispatchTask. Every received packet clears the wait and stamps lastPingTime, which
 * isConnectionTimedOut and the watchdog read. close ends the read loop by clearing the connected
 * flag.
 */
package com.app.server;

import android.content.Context;

import com.app.main.sLog;
import com.app.main.sLog.Tag;
import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.MyApp;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketOutput;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketConnector {

	private long lastPingTime;

	private int pollInterval = 200;

	/**
	 * indicate whether the socket is connected currently
	 */
	private AtomicBoolean connected = new AtomicBoolean();

	/**
	 * Set by a valid send and cleared by any received packet. While it is set, waitStartTime keeps
	 * the first unanswered send's time.
	 */
	private boolean waitingForAnswer = false;
	private int connectionId;
	private final String host;
	private final int port;
	private final Socket socket;
	private final DataInputStream input;
	private final OutputStream output;

	public SocketConnector(int connectionId, String host, int port) throws IOException {
		this.connectionId = connectionId;
		this.host = host;
		this.port = port;
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 4000);
		socket.setKeepAlive(false);
		socket.setTcpNoDelay(true);

		input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		output = socket.getOutputStream();

		connected.set(true);
	}

	private long waitStartTime;

	public synchronized void send(PacketOutput packet) throws IOException {

		sLog.logPair("LogPacket", "output= " + packet.getPacketType());

		// Only a valid packet sent while no reply is pending starts the 7000 ms wait. Invalid
		// packets are still written but never start it.
		if (packet.isValid() && !waitingForAnswer) {
			sLog.logPair("SocketConnector", "isWaitingForAnswer = true " + packet.getPacketType());
			waitingForAnswer = true;
			waitStartTime = System.currentTimeMillis();
		}
		output.write(packet.toBytes());
		sLog.logPair("RMP poblem", packet.getPacketType() + " out");
	}

	public void readPackets() throws IOException, InterruptedException {
		while (isConnected()) {

			// Needs more than 4 buffered bytes so the length can be read without blocking; the
			// readFully for the body below may still block.
			if (input.available() > 4) {
				int packetLength = input.readInt();

				sLog.logPair("SocketConnector", "withLengthAndBufferForDebug");
				PacketInput pkt;
				try {
					// an implausible length is reported with the following raw bytes as text
					if (packetLength > 100000) {
						byte[] btArrayMessage = new byte[2743];
						input.readFully(btArrayMessage);
						String msgStringMessage = new String(btArrayMessage, "UTF-8");
						throw new Error(msgStringMessage);
					}
					sLog.log("" + packetLength);
					// The length prefix counts its own 4 bytes, so a prefix of 20 leaves a 16-byte
					// body. A prefix below 4 gives a negative size, which the catch below handles.
					byte[] packetData = new byte[packetLength - 4];
					input.readFully(packetData);
					pkt = PacketInput.readPacket(new DataInputStream(new ByteArrayInputStream(packetData)));

				} catch (Throwable e) {
					// Any failure, including the Error thrown above, reports SOCKET_READ_ERROR and
					// returns from readPackets without closing the socket.
					Context context = ServerContext.getContext();
					((PopupActivity) context).handleConnectionError(ConnectionError.SOCKET_READ_ERROR);
					MyApp.reportException(new Error("packetLength=" + packetLength, e));
					e.printStackTrace();
					return;
				}

				sLog.logPair("SocketConnector", "wasPing " + pkt.getPacketType());
				onPingReceived();
				Context context = ServerContext.getContext();

				if (context instanceof PopupActivity) {
					((PopupActivity) context).runOnUiThread(new PacketDispatchTask(this, pkt));
				} else {
					throw new Error("sServer.getContext() is not ServerInputActivity it is="
							+ ServerContext.getContext().getClass().getName());
				}
			}
			Thread.sleep(100L);
		}
	}

	public synchronized long getLastPingTime() {
		return lastPingTime;
	}

	private synchronized void onPingReceived() {
		waitingForAnswer = false;
		lastPingTime = System.currentTimeMillis();
	}

	/**
	 * A send at t=0 with no reply reads true from t=7001 onward.
	 */
	public synchronized boolean isConnectionTimedOut() {
		if (waitingForAnswer) {
			long elapsed = (System.currentTimeMillis() - waitStartTime);
			if (elapsed > 7000L) {
				sLog.logPair("SocketConnector", "isConnectionTimedOut=true " + elapsed + " __ " + waitStartTime);
				return true;
			}
		}
		return false;
	}

	public boolean isConnected() {
		return connected.get();
	}

	/**
	 * The finally block clears connected even if closing throws, so readPackets leaves its loop at
	 * its next check.
	 */
	public void close() {
		try {

			if (socket.isConnected()) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
				} catch (IOException e) {
					sLog.logTagged(Tag.Error, e.getMessage());
					e.printStackTrace();
				}
			}
			socket.close();

		} catch (Throwable e) {
			sLog.logTagged(Tag.Error, e.getMessage());
			e.printStackTrace();
		} finally {
			connected.set(false);
		}
	}

	public int getPort() {
		return port;
	}

	public String getHost() {
		return host;
	}
}
