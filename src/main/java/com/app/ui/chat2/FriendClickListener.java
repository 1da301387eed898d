/*
 * Handles a tap on a regular friend row. It logs the tap, tells the popup which user is current,
 * and asks the row to open that friend's chat unless that friend is already the one shown.
 */
package com.app.ui.chat2;

import android.view.View;
import android.widget.TextView;

import com.app.main.sLog;

class FriendClickListener implements View.OnClickListener {
    final MessengerFriendItem item;
    final TextView textCount;

    FriendClickListener(MessengerFriendItem messengerfrenditem, TextView textview) {
        item = messengerfrenditem;
        textCount = textview;
    }

    @Override
    public void onClick(View view) {
        sLog.logPair("MyLog", (new StringBuilder()).append("tap on user ").append(item.friend.getId()).append(" ").append(item.friend.getName()).toString());
        item.popup.setCurrentUserId(item.friend.getId());
        // The null check must come first because getCurUsrId reads the id from the current friend.
        // A request is skipped only when the tapped friend is already the current one.
        if (item.messages.getCurFriend() == null)
            item.sendRequest(textCount, false);
        else
        if (item.messages.getCurUsrId() != item.friend.getId())
            item.sendRequest(textCount, false);
    }
}
