/*
 * Handles a tap on the support row (friend id -1). It logs the tap, sets the popup's current user,
 * and always sends the request with the support flag. Unlike FriendClickListener, it does so even
 * when support's chat is already open.
 */
package com.app.ui.chat2;

import android.view.View;
import android.widget.TextView;

import com.app.main.sLog;

class SupportClickListener implements View.OnClickListener {

    final MessengerFriendItem item;
    final TextView textCount;

    SupportClickListener(MessengerFriendItem messengerfrenditem, TextView textview) {
        item = messengerfrenditem;
        textCount = textview;
    }

    @Override
    public void onClick(View view) {
        sLog.logPair("MyLog", (new StringBuilder()).append("tap on support ").append(item.friend.getId()).append(" ").append(item.friend.getName()).toString());
        item.popup.setCurrentUserId(item.friend.getId());
        item.sendRequest(textCount, true);
    }
}
