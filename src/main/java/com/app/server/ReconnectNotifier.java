/*
 * Runs on the UI thread after a reconnect that has no callback, and dismisses all popups, passing
 * along the thread's reconnect flag.
 */
package com.app.server;

class ReconnectNotifier implements Runnable {
    final ReconnectThread owner;

    ReconnectNotifier(ReconnectThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((PopupActivity) ServerContext.getContext()).dismissAllPopups(owner.reconnect);
    }
}
