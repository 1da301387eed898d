/*
 * Holds the details of one game server, plus a class-wide list of known servers that setServers
 * replaces in full. Selection picks an enabled server uniformly at random. When no server is
 * enabled, it reports NO_SERVER_ONLINE to the given activity and returns null. The public static
 * methods that touch the list synchronize on the class.
 */
package com.app.server;

import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.server.SocketConnection.ConnectionError;

import java.util.ArrayList;

public class ServerInfo {
	
	private final String host;
	private final int port;
	private final int serverId;
	private final boolean enabled;
	private static final ArrayList<ServerInfo> servers = new ArrayList<ServerInfo>();
	
	public ServerInfo(String host, int port, int serverId, boolean enabled) {
		this.host = host;
		this.port = port;
		this.serverId = serverId;
		this.enabled = enabled;
	}
	
	/**
	 * Copies the elements into the class list, so later changes to the caller's list don't affect
	 * selection.
	 */
	public static synchronized void setServers(ArrayList<ServerInfo> servers) {
        sLog.logPair("setServers", "size="+servers.size());
        ServerInfo.servers.clear();
        ServerInfo.servers.addAll(servers);
    }

    public static int getGroupId() {
        return AppBuildConfig.getCurrentGroup().getId();
    }
	
	/**
	 * For example, with three servers of which ids 1 and 3 are enabled, nextInt(2) returns 0 or 1
	 * and picks between those two.
	 */
	private static ServerInfo pickRandomServer(PopupActivity act) {
		ServerInfo server = null;
		java.util.ArrayList<ServerInfo> enabled = new java.util.ArrayList<ServerInfo>();
		for (ServerInfo ser : servers) {
			sLog.logPair("MyLog", "ser="+ser.getHost()+" "+ser.getPort() +" "+ser.getServerId()+" "+ser.isEnabled());
			if (ser.isEnabled()) {
				enabled.add(ser);
			}
		}
		
		if (enabled.size() > 0) {
			int index = new java.util.Random().nextInt(enabled.size());
			sLog.logPair("MyLog", "index="+index);
			server = enabled.get(index);
		} else {
			act.handleConnectionError(ConnectionError.NO_SERVER_ONLINE);
		}
		return server;
	}
	
	public static synchronized ServerInfo selectServer(PopupActivity act) {
		return pickRandomServer(act);
	}
	
	/**
	 * Shares selectServer's side effect: when no server is enabled, the activity's error handler
	 * runs before false is returned.
	 */
	public static synchronized boolean hasAvailableServer(PopupActivity act) {
		ServerInfo server = selectServer(act);
		return server != null;
	}
	
	
	/**
	 * Returns the first server with that id, or null. Like setServers, it reads the list under
	 * the class lock.
	 */
	public static synchronized ServerInfo findServerById(int id) {
		ServerInfo ser = null;
		String allInfo = " allInfo=";
		for (ServerInfo server : servers) {
			if (server.serverId == id) {
				ser = server;
				break;
			}
			allInfo = allInfo + server.serverId + " "+server.getHost() + " "+server.getPort()+"; ";
		}
		return ser;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public String getHost() {
		return host;
	}
	
	public int getPort() {
		return port;
	}
	
	public int getServerId() {
		return serverId;
	}

	public static synchronized String describeServers() {
		String s = "size="+servers.size() + " || ";
		for (ServerInfo server : servers) {
			s = s + server.getHost() + " " + server.getPort() + " " + server.getServerId() + " __\n\r_ ";
		}
		return s;
	}
}
