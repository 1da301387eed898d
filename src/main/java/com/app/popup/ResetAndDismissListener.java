/*
 * Click handler that first removes banner popups and then the remaining popups, passing
 * removePopups false, both through the PopupActivity behind the shared server context.
 */
package com.app.popup;

import android.view.View;

import com.app.server.PopupActivity;
import com.app.server.ServerContext;

final class ResetAndDismissListener implements View.OnClickListener {
    ResetAndDismissListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((PopupActivity) ServerContext.getContext()).removeBannerPopups();
        ((PopupActivity) ServerContext.getContext()).removePopups(false);
    }
}
