/*
 * Click handler whose action depends on the stored account type. An email account shows loading
 * and switches the user-info popup to its wait state. Any other account is logged off, the avatar
 * is refreshed when the activity is a LobbyActivity, and loading is shown.
 */
package com.app.server;

import android.view.View;

import com.app.helper.SessionStorage;
import com.app.popup.PopupMessage;
import com.app.popup.UserInfoMessagePopup;
import com.talbevan.bestpoker.LobbyActivity;

import simple_client.paket.model.profile.ProfileType;

class ProfileClickListener
implements View.OnClickListener {
    final PopupActivity activity;

    ProfileClickListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    @Override
    public void onClick(View view) {
        if (SessionStorage.getActiveAccountType(this.activity) == ProfileType.Email) {
            this.activity.showLoading();
            // The findPopup result is used without a null check, so the user-info popup must
            // already be open when this runs.
            this.activity.findPopup(UserInfoMessagePopup.class).showState(PopupMessage.popupStates.WAIT);
        } else {
            SessionStorage.logOff(this.activity);
            if (this.activity instanceof LobbyActivity) {
                ((LobbyActivity)this.activity).updateAvatar();
            }
            this.activity.showLoading();
        }
    }
}
