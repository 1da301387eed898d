/*
 * Background task run to reconnect. It fetches the versions JSON and the server list again, then
 * initializes the socket layer and reconnects, keeping the previous server when it is still
 * usable. The result is the failing loader's status, -1 on any exception, or 0. onPostExecute
 * passes any non-zero result to StartupLoader.handleError with reconnect set, so that popup's
 * Retry runs this task again.
 */
package com.app.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.app.main.sLog;
import com.app.server.ServerInfo;
import com.app.server.SocketConnection;
import simple_client.paket.model.base.PacketOutput;

import java.util.ArrayList;

class ReconnectTask extends AsyncTask<Void, Long, Integer> {
	final StartupLoader loader;
	
	
	ReconnectTask (StartupLoader loader) {
		this.loader = loader;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		sLog.logPair("RMP poblem","getReconnectPacketsList 1");
		Log.e("reconect","runReconnectLoading");
		try { 
			JsonLoader jsonLoader = new JsonLoader(loader.activity, JsonType.versions);
			Boolean success = jsonLoader.loadJson(StartupLoader.versionsUrl);
			sLog.logPair("apploader","status vers =" + jsonLoader.getStatus());
			// A failed version check, including status 4 for a newer app, stops before any socket
			// work.
			if (!success) {
				return jsonLoader.getStatus();
			}
			
			ServerListLoader sListLoader = new ServerListLoader();
			success = sListLoader.loadServers(StartupLoader.serverInfoUrl + ServerInfo.getGroupId());
			sLog.logPair("apploader","status servs =" + sListLoader.getStatus());
			if (!success) {
				return sListLoader.getStatus();
			}
			
		} catch (Exception e) {
			// -1 reaches the default case of handleError.
			return -1;
		}
        
		SocketConnection.initialize();

		sLog.logPair("RMP poblem","getReconnectPacketsList 2");
		ArrayList<PacketOutput> reconnectPackets = SocketConnection.createReconnectPackets();

		ServerInfo si = ServerInfo.findServerById(SocketConnection.getCurrentServerId());
		
		// Keeps the previous server only if the freshly loaded list still has it and it is
		// enabled; otherwise selectServer picks another.
		boolean changeServer = si == null || !si.isEnabled(); 
		
		if (changeServer) {
			si = ServerInfo.selectServer(loader.activity);
		}
		
		if (si != null) {
			sLog.log("ReconnectLoadingTask changeSrv=" + changeServer + " " + (int)SocketConnection.getCurrentServerId() + " port=" + si.getPort() + " " + si.getServerId() + " " + si.isEnabled());
		} else {
			sLog.log("ReconnectLoadingTask server is null changeSrv=" + changeServer + " " + (int)SocketConnection.getCurrentServerId());
		}

		// si can still be null here when selectServer returns none; it is passed on as it is.
		SocketConnection.reconnect(reconnectPackets, si, false, null);
		return 0;
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
    }
	
    @Override
    protected void onPostExecute(Integer result) {
		// 0 means success, and nothing is shown.
		if (!result.equals(0)) {
			loader.handleError(result, true);
		}
    }
}
