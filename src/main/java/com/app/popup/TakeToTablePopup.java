/*
 * Buy-in popup for taking a seat: it holds a StackSlider for the stake and a single blue yes
 * button. The constructor used picks the path. The table-list one sets seatIndex, and its button
 * sends a take-seat packet through TakeToTableConfirmListener. The GameTable one sets table and
 * seat, and its button passes the click to the table through TakeToTableDeclineListener. dispose
 * saves the slider's percent and releases the slider.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.app.players.StackSlider;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.MessageButton;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.R;

import simple_client.paket.model.base.PacketInput;

public class TakeToTablePopup extends PopupBase {
    /**
     * True for the seatIndex constructor and false for the GameTable one. It chooses which
     * listener the yes button gets.
     */
    private final boolean fromTableList;
    /**
     * Set only by the table-list constructor and read by the confirm listener when it builds the
     * packet.
     */
    int seatIndex;
    private int buyInGroup;
    private final long gameId;
    /**
     * Built in createBaseLayout and cleared in dispose, which calls it first, so dispose must
     * follow a layout build.
     */
    StackSlider playersView;
    private final long tableId;
    /**
     * table and seat are set only by the GameTable constructor and read by the decline listener.
     */
    GameTable table;
    int seat;

    public TakeToTablePopup(long tableId, long gameId, int seatIndex, int buyInGroup) {
        this.tableId = tableId;
        this.gameId = gameId;
        this.seatIndex = seatIndex;
        this.buyInGroup = buyInGroup;
        this.fromTableList = true;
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
        // Saves the slider state before the reference is dropped.
        this.playersView.savePercentValue();
        this.playersView = null;
    }

    public TakeToTablePopup(long tableId, long gameId, GameTable table, int seat) {
        this.tableId = tableId;
        this.gameId = gameId;
        this.table = table;
        this.seat = seat;
        this.fromTableList = false;
    }

    @Override // com.app.popup.PopupBase
    protected RelativeLayout createBaseLayout(PopupActivity popupActivity) {
        // A new slider is made on each layout build, keyed by the table and game ids.
        this.playersView = new StackSlider(popupActivity, this.tableId, this.gameId);
        ResourceLoader.getScreenResources(popupActivity, ActivityID.iMessage);
        Drawable loadPopupDrawable = ResourceLoader.loadPopupDrawable(popupActivity, "/Message/images/message_light_ground.png");
        Bitmap bitmap = ((BitmapDrawable) loadPopupDrawable).getBitmap();
        // The popup's size follows the light message background bitmap.
        RelativeLayout build = buildPopup(popupActivity, bitmap.getWidth(), bitmap.getHeight(), true, true, popupActivity.getString(R.string.taketotable));
        getActiveLayout().addView(this.playersView.getRootLayout());
        ResourceLoader.applyBackground(getActiveLayout(), loadPopupDrawable);
        // Both branches show the same blue yes label. Only the click listener differs.
        ButtonInfo buttonType = this.fromTableList ? new ButtonInfo(popupActivity.getString(R.string.yes), ButtonInfo.buttonType.BLUE, new TakeToTableConfirmListener(this, this.playersView)) : new ButtonInfo(popupActivity.getString(R.string.yes), ButtonInfo.buttonType.BLUE, new TakeToTableDeclineListener(this, this.playersView));
        // The margin entry's height sets the button row height, and its width sets the bottom
        // margin.
        Bounds bounds = ResourceLoader.getScreenResources(popupActivity, ActivityID.iMessage).get("message_button_margin").bounds;
        RelativeLayout relativeLayout = new RelativeLayout(popupActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bounds.height);
        layoutParams.setMargins(0, 0, 0, bounds.width);
        // Rules 12 and 14 are ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, which pin the button row
        // to the bottom center.
        layoutParams.addRule(12);
        layoutParams.addRule(14);
        relativeLayout.setLayoutParams(layoutParams);
        // The row goes into the content layout, not the active layout that holds the slider.
        getContentLayout(popupActivity).addView(relativeLayout);
        // The button spans the full background width.
        buttonType.setWidth(bitmap.getWidth());
        MessageButton messageButton = new MessageButton(relativeLayout.getContext());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(bitmap.getWidth(), bounds.height);
        layoutParams2.setMargins(0, 0, 0, 0);
        messageButton.setLayoutParams(layoutParams2);
        messageButton.setButtonInfo(buttonType);
        relativeLayout.addView(messageButton);
        return build;
    }

    @Override // com.app.popup.PopupBase
    protected PopupBase.ButtonClickResult onButtonClick(int id, PopupActivity popupActivity) {
        // No id-based handling is done: the button's listener carries out the action.
        return null;
    }

    @Override // com.app.popup.PopupBase
    public PopupBase.ProcessResult processPacket(PacketInput input) {
        // Packets are not handled here and the result is null.
        return null;
    }
}
