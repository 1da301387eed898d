/*
 * The read-loop job that runs on SocketConnection's read executor. It calls readPackets on the
 * current socket and maps an IOException to CANT_READ_FROM_SOCKET and an interruption to
 * READ_INTERRUPTED.
 */
package com.app.server;

import com.app.server.SocketConnection.ConnectionError;
import com.talbevan.bestpoker.MyApp;

import java.io.IOException;
import java.net.SocketException;

final class SocketReadTask implements Runnable {
    @Override
    public void run() {
        try{
            if (SocketConnection.socket != null){
                SocketConnection.socket.readPackets();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            SocketConnection.sendError(ConnectionError.CANT_READ_FROM_SOCKET);
            e.printStackTrace();
            MyApp.reportException(e);
        } catch (InterruptedException e) {
            e.printStackTrace();
            SocketConnection.sendError(ConnectionError.READ_INTERRUPTED);
            MyApp.reportException(e);
        }
    }
}
