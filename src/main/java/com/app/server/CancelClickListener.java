/*
 * Click handler that closes the held activity's popups by calling removePopups(false), whichever
 * view was clicked.
 */
package com.app.server;

import android.view.View;

class CancelClickListener
implements View.OnClickListener {
    final PopupActivity activity;

    CancelClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.removePopups(false);
    }
}
