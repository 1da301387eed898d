/*
 * Saves the date chosen in the birthday popup's picker to the user profile, passes the day, month
 * and year to the popup's date field, and then closes the popups.
 */
package com.app.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.server.PopupActivity;
import simple_client.models.UserProfile;

import java.util.Calendar;

class BirthdayOkListener implements OnClickListener {

    //Попап
    final BirthdayPopup me;

    /**
	 * Конструктор
	 * 
	 * @param popup
	 *            - попап
	 */
    BirthdayOkListener(BirthdayPopup popup) {
	this.me = popup;
    }

    @Override
    public void onClick(View v) {
	// Calendar.getInstance starts at the current moment, and set(year, month, day) replaces only
	// the date fields. The stored millisecond value therefore keeps the current time of day.
	Calendar calendar = Calendar.getInstance();
	calendar.set(me.datePicker.getYear(), me.datePicker.getMonth(), me.datePicker.getDayOfMonth());

	UserProfile.getInstance().setBirthday(calendar.getTime().getTime());
	// The picker values are passed as day, month, year, the reverse of the order used by
	// Calendar.set above.
	me.callback.setDate(me.datePicker.getDayOfMonth(), me.datePicker.getMonth(), me.datePicker.getYear());

	me.activity.removePopups(false);
    }

}
