/*
 * Background thread that replaces SocketConnection's shared socket with a new connection to one
 * server. It sends the queued packets in order, starts the read loop, and then posts either the
 * caller's callback or a ReconnectNotifier to the UI thread. Failures are reported through
 * SocketConnection.sendError. On every path the finally block clears the reconnecting flag, which
 * also records the close time that canReconnect checks.
 */
package com.app.server;

import android.app.Activity;

import com.app.helper.SessionStorage;
import com.app.main.sLog;
import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.MyApp;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

import simple_client.paket.model.base.PacketOutput;

final class ReconnectThread extends Thread {
    final ServerInfo server;
    /**
     * This is a raw list, so run casts each element to PacketOutput.
     */
    final ArrayList packets;
    final Runnable callback;
    final boolean reconnect;
    ReconnectThread(ServerInfo server , ArrayList packets, Runnable callback, boolean reconnect) {
        super();
        this.server = server;
        this.packets = packets;
        this.callback = callback;
        this.reconnect = reconnect;
    }

    @Override
    public void run() {
        try {
            sLog.logPair("RECONNECT", "try 1 ==========");
            // The old socket is closed and the field set to null before the new one is built, so
            // if SocketConnector's constructor fails, socket is left null rather than pointing at
            // the old connection.
            if (SocketConnection.socket != null) SocketConnection.socket.close();
            sLog.logPair("RECONNECT", "try 2 ==========");
            SocketConnection.setReconnecting(true);
            SocketConnection.socket = null;
            sLog.logPair("RECONNECT", "try 3 ==========");
            // The server id is stored in memory and in session storage before connecting, so it is
            // kept even if the connection attempt fails.
            SocketConnection.currentServerId.set(server.getServerId());
            SessionStorage.saveLastServerId(ServerContext.getContext(), server.getServerId());
            SocketConnection.socket = new SocketConnector(server.getServerId(), server.getHost(), server.getPort());
            sLog.logPair("RECONNECT", "new SocketConnector p_size=" + server.getHost() + ":" + server.getPort());


            try {
                Iterator i = packets.iterator();
                while (i.hasNext()) {
                    PacketOutput p = (PacketOutput) i.next();
                    sLog.logPair("RECONNECT", "send=" + p.getPacketType());
                    SocketConnection.socket.send(p);
                }
            } catch (IOException e) {
                SocketConnection.sendError(ConnectionError.CANT_WRITE_TO_SOCKET);
                e.printStackTrace();
                MyApp.reportException(e);
                // Returning here skips reading and the UI notification; the finally block still
                // runs.
                return;
            }
            if (SocketConnection.socket != null) {
                SocketConnection.scheduleRead();
            }


            // A callback supplied by the caller takes the place of the default popup dismissal.
            if (callback != null) {
                ((Activity) ServerContext.getContext()).runOnUiThread(callback);
            } else {
                ((Activity) ServerContext.getContext()).runOnUiThread(new ReconnectNotifier(this));
            }
        } catch (SocketTimeoutException e) {
            // A timeout is reported as CANT_OPEN_SOCKET and logged.
            SocketConnection.sendError(ConnectionError.CANT_OPEN_SOCKET);
            e.printStackTrace();
            sLog.logError("RMP poblem", new Error("1",e));
        }  catch (Exception e) {
            SocketConnection.sendError(ConnectionError.CANT_OPEN_SOCKET);
            sLog.logError("RMP poblem", new Error("2",e));
            e.printStackTrace();
            MyApp.reportException(e);
        } finally {
            SocketConnection.setReconnecting(false);
        }
    }


}
