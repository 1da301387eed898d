/*
 * Timer task that checks the shared static state of SocketConnection and reports at most one
 * connection error per run through sendError. The checks run in priority order: a recorded error
 * is sent again first, then a disconnected socket that may reconnect, then an unanswered request,
 * then a stalled cash-game table.
 */
package com.app.server;

import com.app.main.sLog;
import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.GameTable;

import java.util.TimerTask;

class ConnectionWatchdog extends TimerTask {
	@Override
	public void run() {
		if (SocketConnection.lastError != ConnectionError.NO_ERROR) {
			SocketConnection.sendError(SocketConnection.getLastError());
		} else if (SocketConnection.socket != null) {
			if (!SocketConnection.socket.isConnected() && SocketConnection.canReconnect()) {
				if (SocketConnection.getLastError() == ConnectionError.NO_ERROR) {
					// Only logged: an Error thrown here would end the timer thread, and the watchdog with it.
					sLog.logError("ConnectionWatchdog", new Error("NO error and closed socket!"));
					return;
				}
				SocketConnection.sendError(SocketConnection.getLastError());
			} else if (SocketConnection.socket.isConnectionTimedOut()) {
				SocketConnection.sendError(ConnectionError.LONG_PING);
			} else if (ServerContext.getContext() instanceof GameTable
					&& ((GameTable) (ServerContext.getContext())).isCashGameRunning() && SocketConnection.socket != null) {
				// The table gets 8000 ms of grace beyond its own timeout. With a 20000 ms timeout,
				// more than 28000 ms since the last ping raises the error.
				if ((System.currentTimeMillis() - SocketConnection.socket.getLastPingTime()) > ((GameTable) (ServerContext.getContext()))
						.getTimeoutMillis() + 8000) {
					SocketConnection.sendError(ConnectionError.LONG_GAME_TABLE_MOVE);
				}
			}
		}
	}
}
