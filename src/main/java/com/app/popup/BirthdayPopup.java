/*
 * Builds a birthday popup with a date picker and a single OK button. The constructor stores the
 * date field that will receive the result. createBaseLayout keeps the activity and builds the
 * views. BirthdayOkListener then reads datePicker, callback and activity from this instance, so
 * createBaseLayout must run before OK can be tapped. The popup's initialize, dispose, packet and
 * button hooks do nothing.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.datepicker.DatePicker;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.MessageButton;
import com.app.ui.registration.DateTextView;
import com.talbevan.bestpoker.R;

import simple_client.paket.model.base.PacketInput;

import java.util.Hashtable;

/**
 * Окно задания даты рождения
 * 
 */
public class BirthdayPopup extends PopupBase {
    /**
     * Created in createBaseLayout and read by BirthdayOkListener when OK is tapped.
     */
    DatePicker datePicker;

    /** Окно активити . */
    PopupActivity activity;

    /**
     * Receives the chosen day, month and year from BirthdayOkListener.
     */
    DateTextView callback;
    private Hashtable<String, ResourceEntry> resources;

    /**
     * конструктор
     * 
     * @param callback - колбек для установки даты
     */
    public BirthdayPopup(DateTextView callback) {
	this.callback = callback;
    }

    @Override
    public boolean isActive() {
	return true;
    }

    @Override
    public void initialize(PopupActivity activity) {

    }

    @Override
    protected RelativeLayout createBaseLayout(PopupActivity activity) {
	// Stored so that BirthdayOkListener can call removePopups on the same activity that hosts the
	// popup.
	this.activity = activity;

	Drawable background = ResourceLoader.loadPopupDrawable(activity, "/Message/images/message_light_ground.png");

	// The cast assumes loadPopupDrawable returns a BitmapDrawable. The bitmap's pixel size sets
	// the popup's width and height and the button strip's width.
	final Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();

	// Создаем базу окна
	RelativeLayout content = buildPopup(activity, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
		true, true, activity.getString(R.string.birthday));

	// The picker goes into the active layout that buildPopup prepared, filling it completely.
	RelativeLayout borderLayout = getActiveLayout();

	sLog.logPair("MyLog", "create picker...");

	datePicker = new DatePicker(activity);
	datePicker.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	borderLayout.addView(datePicker);

	// The picker uses the message screen's resources, so "message_button_margin" must exist there.
	// Otherwise the bounds lookup below throws NullPointerException.
	resources = ResourceLoader.getScreenResources(activity, ActivityID.iMessage);

	ButtonInfo buttonOk = new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new BirthdayOkListener(
		this));

	buttonOk.setWidth(backgroundBitmap.getWidth());

	// The entry is read two ways: height gives the button strip height and width gives the gap
	// under it. For example, with a 400-pixel-wide background and bounds height 60, width 10, the
	// strip is 400x60 and sits 10 pixels above the bottom.
	final Bounds buttonBounds = resources.get("message_button_margin").bounds;

	MessageButton buttonOkView = new MessageButton(activity);
	buttonOkView.setLayoutParams(new LayoutParams(backgroundBitmap.getWidth(), buttonBounds.height));
	buttonOkView.setButtonInfo(buttonOk);

	RelativeLayout layout = new RelativeLayout(activity);
	LayoutParams paramsMain = new LayoutParams(backgroundBitmap.getWidth(), buttonBounds.height);
	paramsMain.setMargins(0, 0, 0, buttonBounds.width);
	paramsMain.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	paramsMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
	layout.setLayoutParams(paramsMain);

	// The button strip goes into the content layout rather than the picker's active layout, so it
	// is not covered by the match-parent picker.
	getContentLayout(activity).addView(layout);
	layout.addView(buttonOkView);

	return content;
    }

    @Override
    protected ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
	return null;
    }

    @Override
    public void dispose() {

    }

    @Override
    public ProcessResult processPacket(PacketInput packet) {
	return null;
    }
}
