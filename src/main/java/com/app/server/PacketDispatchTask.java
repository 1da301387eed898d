/*
 * Runnable that SocketConnector.readPackets posts to the UI thread. It hands one parsed packet to
 * the current context, which must be a PopupActivity, and then calls sendError with NO_ERROR.
 */
package com.app.server;

import com.app.main.sLog;
import com.app.server.SocketConnection.ConnectionError;
import simple_client.paket.model.base.PacketInput;

class PacketDispatchTask implements Runnable {

	final SocketConnector connector;
	final PacketInput packet;

	PacketDispatchTask(final SocketConnector connector, final PacketInput packet) {
		this.connector = connector;
		this.packet = packet;
	}

	public void run() {
		sLog.logPair("NewPacketFromServer", "type=" + packet.getPacketType());
		((PopupActivity) ServerContext.getContext()).handlePacket(packet);
		SocketConnection.sendError(ConnectionError.NO_ERROR);
	}
}
