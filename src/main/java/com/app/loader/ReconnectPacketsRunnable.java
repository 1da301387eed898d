package com.app.loader;

import com.app.helper.SessionStorage;
import com.app.main.sLog;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;
import simple_client.paket.model.base.PacketOutput;

import java.util.ArrayList;

/**
 * Last step of the startup loading, on the UI thread: opens the socket to the server used last
 * time, or to another enabled one from the list, and sends the auth or registration packet.
 */
class ReconnectPacketsRunnable implements Runnable {
	final CacheTask task;

	ReconnectPacketsRunnable(CacheTask task) {
		this.task = task;
	}

	public void run() {
		SocketConnection.initialize();
		ArrayList<PacketOutput> reconnectPackets = SocketConnection.createReconnectPackets();
		ServerInfo si = ServerInfo.findServerById(SessionStorage.getLastServerId(task.activity));
		if (si == null || !si.isEnabled()) {
			si = ServerInfo.selectServer(task.activity);
		}
		sLog.logPair("RMP poblem", "getReconnectPacketsList server=" + (si == null ? "null" : si.getHost() + ":" + si.getPort()));
		SocketConnection.reconnect(reconnectPackets, si, true, null);
	}
}
