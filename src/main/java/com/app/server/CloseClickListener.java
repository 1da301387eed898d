/*
 * Click handler that closes the held activity's popups by calling removePopups(false), whichever
 * view was clicked.
 */
package com.app.server;

import android.view.View;

public class CloseClickListener
implements View.OnClickListener {
    final PopupActivity activity;

    public CloseClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.removePopups(false);
    }
}
