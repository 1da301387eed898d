/*
 * Static hub for the single game-server connection. It holds the current SocketConnector, the last
 * reported ConnectionError and the reconnect state, and hands work to two single-thread executors:
 * one for writes and one for the read loop. reconnect checks that no two packets share a type and
 * applies the throttle, then starts a ReconnectThread, which swaps the socket and calls
 * scheduleRead. writePacket checks server availability and connection state before queuing a
 * PacketWriteTask. A Timer started at class load runs a ConnectionWatchdog every 1.5 seconds, and
 * calling initialize forces that class load.
 */
package com.app.server;

import android.app.Activity;

import com.app.helper.GameLauncher;
import com.app.helper.ProfileData;
import com.app.helper.SessionStorage;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketOutput;
import simple_client.paket.model.profile.PacketAuthByHash;
import simple_client.paket.model.profile.PacketAutoRegLang;

public class SocketConnection {
	/**
	 * Package-visible so that ReconnectThread and SocketReadTask can replace and read it directly,
	 * and those accesses happen outside this class's lock.
	 */
	static SocketConnector socket = null;
	private static boolean reconnecting = false;
	static ConnectionError lastError = ConnectionError.NO_ERROR;
    private static Timer timer = new Timer();

	private static Date lastCloseTime;
	static AtomicInteger currentServerId = new AtomicInteger();
	static{
		timer.scheduleAtFixedRate(new ConnectionWatchdog(), 1500, 1500);
	}



	/**
	 * One thread plus a queue of 101 tasks. Once one write is running and 101 are waiting, execute
	 * throws RejectedExecutionException under the default rejection policy.
	 */
	private static ThreadPoolExecutor writeExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(101));
	/**
	 * The queue holds a single task, so at most one read loop runs and one waits; any further
	 * scheduleRead call is rejected.
	 */
	private static ThreadPoolExecutor readExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1));

	/**
	 * With canLose set, a lastError of LONG_GAME_TABLE_MOVE or LONG_PING still counts as
	 * connected, even if the socket reports closed. For example, an open socket with LONG_PING
	 * gives false for isConnected(false) and true for isConnected(true).
	 */
	public synchronized static  boolean isConnected(boolean canLose) {
        if (socket == null) return false;
        sLog.logTagged(sLog.Tag.socketConnection, "isConnected singleton.isSocketOpen()=" + socket.isConnected() + " lastError=" + lastError );
		boolean isConnected = socket.isConnected();
		boolean connected = isConnected && lastError == ConnectionError.NO_ERROR;
		if (canLose && !connected) {
			if (lastError == ConnectionError.LONG_GAME_TABLE_MOVE) {
				connected = true;
			} else if (lastError == ConnectionError.LONG_PING) {
				connected = true;
			}
		}
		return connected ;
	}

	/**
	 * Puts the auth or auto-registration packet from createReconnectPackets in front of the
	 * caller's packets and forces the reconnect flag, which skips the throttle in reconnect.
	 */
	public synchronized static void reopenSocket(ServerInfo server, ArrayList<PacketOutput> map, Runnable runnable) {
        currentServerId.set(server.getServerId());
        SessionStorage.saveLastServerId(ServerContext.getContext(), server.getServerId());
        ArrayList<PacketOutput> p = createReconnectPackets();
        p.addAll(map);
        sLog.log("RECONNECT reopenSocket p_size="+p.size()
                +" canReconnect="+canReconnect() + " host=" + server.getHost() + " port=" + server.getPort());
        reconnect(p, server, true, runnable);
	}

	public static short getCurrentServerId() {
        return currentServerId.shortValue();
	}

	/**
	 * Throws an Error when any two packets return the same getPacketType, for example a caller
	 * packet of the same type as the login packet added by createReconnectPackets.
	 */
	private static void checkDuplicatePackets(
			ArrayList<PacketOutput> send) {
	    for (int i = 0; i < send.size(); i++) {
            sLog.logPair("reopenSocket paks_to_send", "i=" + i + " " + send.get(i).getPacketType());
            for (int k = 0; k < send.size(); k++) {
                if (i == k) continue;
                if (send.get(i).getPacketType() == send.get(k).getPacketType()) {
                    throw new Error("Two same packets " + send.get(i).getPacketType());
                }
            }
        }
	}

	/**
	 * A user with stored credentials gets a hash-login packet, and their sound setting is copied
	 * onto the profile. A user without credentials gets an auto-registration packet carrying the
	 * locale and the partner build type.
	 */
	public static ArrayList<PacketOutput> createReconnectPackets() {
		ArrayList<PacketOutput> p= new ArrayList<PacketOutput>();
		ProfileData userCredentials = SessionStorage.getUserCredentials(ServerContext.getContext());
        UserSettings userSettings = new UserSettings(ServerContext.getContext());
        if (userCredentials == null) {
			p.add(new PacketAutoRegLang(userSettings.getLocale(), AppBuildConfig.getPartnerBuildType()));
		} else {
			UserProfile user = UserProfile.getInstance();
			user.setSound(userCredentials.getSound());
			p.add(new PacketAuthByHash(userCredentials.getUserId(), userCredentials.getHash(), userCredentials.getSound()));
		}
		return p;
	}


	/**
	 * A null server is only logged and reported, and the thread is still started with it if the
	 * check below passes.
	 */
	public synchronized static void reconnect(ArrayList<PacketOutput> paks_to_send, ServerInfo server, boolean reconnect,  Runnable runnable){
        checkDuplicatePackets(paks_to_send);
        if (server == null) {
            sLog.logPair("RECONNECT", "serverHost == null");
        } else {
            sLog.log("reopenSocket=" + server.getHost() + " " + server.getPort());
        }
        if (server == null) MyApp.reportException(new Error("reopenSocket serverHost== null"));

        sLog.logPair("RMP poblem", canReconnect()  + " "+reconnect);
        UserProfile userProfile = UserProfile.getInstance();
        // A thread is started when no reconnect is running and more than 5 s have passed since the
        // last close, when the caller forces it, or while the profile is marked online. The
        // profile is always marked offline first.
        if (canReconnect() || reconnect || userProfile.isOnline()) {
            userProfile.setOnline(false);
            new ReconnectThread(server, paks_to_send, runnable, reconnect).start();
        }
    }


	static void scheduleRead() {
		readExecutor.execute(new SocketReadTask());
	}

	public static synchronized void writePacket(final PacketOutput pak) {
        sLog.logPair("writePacket", "==" + pak.getPacketType());

        // hasAvailableServer already calls handleConnectionError when no server is enabled, so in
        // that case the handler runs twice.
        if (!ServerInfo.hasAvailableServer((PopupActivity) ServerContext.getContext())) {
            ((PopupActivity)ServerContext.getContext()).handleConnectionError(ConnectionError.NO_SERVER_ONLINE);
            return;
        }
		// Being disconnected only reports an error and does not return. Control goes on to the
		// socket checks below, and the packet is still queued if the socket says it is connected.
		if (!isConnected(true)) {
			try{
				((PopupActivity)ServerContext.getContext()).handleConnectionError(ConnectionError.SERVER_NOT_CONNECTED);
			}catch(Exception ex){
				MyApp.reportException(ex);
				GameLauncher.startLobby((Activity) ((PopupActivity)ServerContext.getContext()), false);
			}
		}
        if (socket == null) {
            sendError(ConnectionError.READ_INTERRUPTED);
            return;
        }

        // If the socket exists but is not connected, the packet is dropped with no error.
        if (socket.isConnected()){
            writeExecutor.execute(new PacketWriteTask(pak));
        }
	}

    public static ConnectionError getLastError() {
        return lastError;
    }

    /**
     * The activity is notified before lastError changes, so during that callback getLastError
     * still returns the previous error.
     */
    public static synchronized void sendError(ConnectionError error) {
        sLog.logTagged(sLog.Tag.socketConnection, "sendError lastError="+error);
        ((PopupActivity)ServerContext.getContext()).onConnectionStateChanged(error);
        lastError = error;
    }

    private synchronized static void markClosed() {
		lastCloseTime = new Date();
	}

	/**
	 * True when no close has been recorded yet or more than 5000 ms have passed since the last
	 * one. For example, a close 3 s ago gives false and a close 6 s ago gives true.
	 */
	private synchronized static boolean isReconnectTimedOut() {
		return lastCloseTime == null || new Date().getTime() - lastCloseTime.getTime() > 1000 * 5;
	}

	public synchronized static boolean canReconnect() {
        return !reconnecting ? isReconnectTimedOut() : false;
    }

    /**
     * Both setting and clearing the flag record the close time, so canReconnect stays false for 5
     * s after a ReconnectThread finishes, whether it succeeded or failed.
     */
    static void setReconnecting(boolean b) {
		reconnecting = b;
		markClosed();
	}

	public static void initialize() {
		//nothing - uses static initialization
	}
	
	public static SocketConnector getSocket(){
		return socket;
	}

    public enum ConnectionError {
        NO_ERROR(0),
        NO_SERVER_ONLINE(1),
        SOCKET_IS_NOT_OPENED(2),
        CANT_OPEN_SOCKET(3),
        CANT_WRITE_TO_SOCKET(4),
        CANT_READ_FROM_SOCKET(5),
        READ_INTERRUPTED(6),
        LONG_PING(7),
        LONG_GAME_TABLE_MOVE(8),
        SERVER_NOT_CONNECTED(9),
        NO_TABLE_TYPE(10),
        SOCKET_READ_ERROR(11),
        DISCONNECT_FROM_SERVER_TIMEOUT(12);

        public final int id;

        ConnectionError(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

}
