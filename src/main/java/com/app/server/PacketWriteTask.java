/*
 * Runnable that writes one outgoing packet through SocketConnection.socket. SocketException is
 * caught before its superclass IOException and is only printed. Any other IOException is reported
 * as READ_INTERRUPTED and passed to the app's exception reporting.
 */
package com.app.server;

import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.MyApp;
import simple_client.paket.model.base.PacketOutput;

import java.io.IOException;
import java.net.SocketException;

final class PacketWriteTask implements Runnable {
	final PacketOutput packet;

	PacketWriteTask(final PacketOutput packet) {
		this.packet = packet;
	}

	public void run() {
		try {
			SocketConnection.socket.send(packet);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			SocketConnection.sendError(ConnectionError.READ_INTERRUPTED);
			e.printStackTrace();
			MyApp.reportException(e);
		}
	}
}
