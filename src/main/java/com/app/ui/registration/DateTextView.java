/*
 * Shows a day, month name and year as text and returns the same date as a Date, with year 0
 * meaning no date was set.
 */
package com.app.ui.registration;

import android.content.Context;
import android.widget.TextView;

import com.app.main.sLog;
import com.app.ui.TextFormatter;

import java.util.Calendar;
import java.util.Date;

public class DateTextView extends TextView{
	private int year = 0;
	private int day;
	private int month;

	public DateTextView(Context context) {
		super(context);
	}

	public void setDate(int day, int month, int year) {
		this.day = day;
		this.month = month;
		this.year = year;
		setText(this.day + " " + TextFormatter.monthName(getContext(), this.month, false) + " " + this.year);
	}

	public Date getDate() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		// a year of 0 means no date has been set
		if (year == 0) {
			c.setTimeInMillis(Long.MIN_VALUE);
		} else {
			// month goes to Calendar unchanged, so it is zero-based there; hour, minute and second
			// keep the current time of day.
			c.set(year, month, day);
		}
		d.setTime(c.getTimeInMillis());
		sLog.logPair("Mylog", " time="+c.getTimeInMillis()+ " d="+d.getTime());
		return d;
	}
	
}
