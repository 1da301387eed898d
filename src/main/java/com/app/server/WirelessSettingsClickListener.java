/*
 * Settings button handler for the socket error popup. It opens the system wireless-settings screen
 * through the error runnable's activity, using the standard intent action string.
 */
package com.app.server;

import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener
implements View.OnClickListener {
    final SocketErrorRunnable runnable;

    WirelessSettingsClickListener(SocketErrorRunnable socketErrorRunnable) {
        this.runnable = socketErrorRunnable;
    }

    @Override
    public void onClick(View view) {
        this.runnable.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
