/*
 * Modal wait popup: it fills its background with a solid color and centers a notification view
 * showing the localized wait text, padded with spaces. It always reports itself active. Its
 * lifecycle methods do nothing, and it returns null for both buttons and packets, so it only
 * covers the screen until something removes it.
 */
package com.app.popup;

import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.ui.chat.NotificationView;
import com.talbevan.bestpoker.R;

import simple_client.paket.model.base.PacketInput;

public class PleaseWaitPopup extends PopupBase {
    private String loadingText;

    public PleaseWaitPopup() {
        sLog.log("slow load must be!");
    }

    @Override // com.app.popup.PopupBase
    public boolean isActive() {
        return true;
    }

    @Override // com.app.popup.PopupBase
    public void initialize(PopupActivity popupActivity) {
    }

    @Override // com.app.popup.PopupBase
    public void dispose() {
    }

    @Override // com.app.popup.PopupBase
    protected RelativeLayout createBaseLayout(PopupActivity popupActivity) {
        RelativeLayout createBackground = createBackground(popupActivity);
        createBackground.setBackgroundColor(-1442840576);
        // The padded text is built once per instance and reused if the layout is built again.
        if (this.loadingText == null) {
            this.loadingText = "   " + popupActivity.getString(R.string.pleasewait) + "   ";
        }
        int height = ((WindowManager) popupActivity.getSystemService("window")).getDefaultDisplay().getHeight();
        // Scaled from a 480px reference screen height
        int dimension = (height * 22) / 480;
        NotificationView notificationView = new NotificationView(popupActivity, this.loadingText);
        // Width wraps the text. Height is twice the scaled unit, e.g. 72px for an 800px screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, dimension * 2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the notification on the
        // background.
        layoutParams.addRule(13);
        notificationView.setLayoutParams(layoutParams);
        createBackground.addView(notificationView);
        return createBackground;
    }

    @Override // com.app.popup.PopupBase
    protected PopupBase.ButtonClickResult onButtonClick(int id, PopupActivity popupActivity) {
        return null;
    }

    @Override // com.app.popup.PopupBase
    public PopupBase.ProcessResult processPacket(PacketInput input) {
        return null;
    }
}
