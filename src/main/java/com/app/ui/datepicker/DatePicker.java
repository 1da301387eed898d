/*
 * Shows a day/month/year birthday selector made of three WheelView columns, each laid over left,
 * centre and right background strips placed from a zone table. init builds the columns and seeds
 * the date from the user profile's birthday, or 15 June 1990 when none is set. It then fills the
 * parallel text and value lists and creates one wheel per column over those lists. Wheels report
 * the chosen position back through setDay, setMonth and setYear, which turn the position into a
 * value. Month and year changes rebuild the day list so its length always matches the chosen
 * month.
 */
package com.app.ui.datepicker;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.TextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import simple_client.models.UserProfile;

public class DatePicker extends RelativeLayout {
	private Hashtable<String,ResourceEntry> zones;

	private WheelView monthPicker;
	private WheelView dayPicker;
	private WheelView yearPicker;
	
	/**
	 * Parallel lists: position i in an items list is the text shown for the value at position i in
	 * the matching values list; wheels hold the items lists and send back positions.
	 */
	private ArrayList<String> dayItems = new ArrayList<String>();	
	private ArrayList<String> monthItems = new ArrayList<String>();	
	private ArrayList<String> yearItems = new ArrayList<String>();
	
	private ArrayList<Integer> dayValues = new ArrayList<Integer>();	
	private ArrayList<Integer> monthValues = new ArrayList<Integer>();	
	private ArrayList<Integer> yearValues = new ArrayList<Integer>();
	
	private int dayOfMonth;
	/**
	 * Month uses Calendar's 0-based numbering, 0 = January.
	 */
	private int month;
	private int year;
	/**
	 * Each background strip gets the next id, so the centre strip's RIGHT_OF/LEFT_OF rules can
	 * refer to its neighbours; ids keep rising across all three columns.
	 */
	private int nextId = 1;
	
	private void refreshDays() {
		
		int i;
		Calendar dayToCheck = Calendar.getInstance();
		// Day 1 is used so a lenient Calendar can't roll over; for example, February with a stored
		// day of 31 would become a date in March and report 31 days.
		dayToCheck.set(year, month, 1);
		dayItems.clear();
		dayValues.clear();
		// Runs from 1 to the month's real length inclusive, e.g. February 2024 gives "1".."29"
		// with values 1..29.
		for (i=1; i < (dayToCheck.getActualMaximum(Calendar.DAY_OF_MONTH) + 1); i++) {
			dayItems.add(String.valueOf(i));
			dayValues.add(i);
		}
		// The wheel clamps its own selected position to the new list; dayOfMonth itself is left
		// unchanged here.
		dayPicker.setItems(dayItems);
		this.postInvalidate();
		
	}
	
	private void populatePickers() {
		int i;
		Calendar dayToCheck = Calendar.getInstance();
		// Years run from 1930 up to the year before the current one, e.g. in 2024 the count is 94,
		// giving 1930..2023.
		int yearCount = dayToCheck.get(Calendar.YEAR) - 1930;
		
		dayToCheck.set(year, month, dayOfMonth);
		dayItems.clear();
		dayValues.clear();
		for (i=1; i < (dayToCheck.getActualMaximum(Calendar.DAY_OF_MONTH) + 1); i++) {
			dayItems.add(String.valueOf(i));
			dayValues.add(i);
		}
		
		monthItems.clear();
		monthValues.clear();
		for (i=0; i < 12; i++) {
			monthValues.add(i);
			monthItems.add(TextFormatter.monthName(this.getContext(), i, false));
		}
		
		yearItems.clear();
		yearValues.clear();
		for(i=0; i < yearCount; i++) {
			yearItems.add(String.valueOf(1930+i));
			yearValues.add(1930+i);
		}
		
		// Wheels don't exist yet when init calls this, so only the lists are filled and the wheels
		// pick them up in their constructors.
		this.postInvalidate();
	}
	
	public int getDayOfMonth() {
		return dayOfMonth;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getYear() {
		return year;
	}
	
	public DatePicker(Context context) {
		super(context);
		
		init();		
	}
	
	/**
	 * Adds a container at the zone's margins, then pins the left and right strips to its sides
	 * using their own zone sizes and stretches the centre strip between them.
	 */
	private RelativeLayout createColumn(Bounds zone) {

		RelativeLayout.LayoutParams lp;
		RelativeLayout column = new RelativeLayout(getContext());
		lp = new RelativeLayout.LayoutParams(zone.width, zone.height);
		lp.setMargins(zone.x, zone.y, 0, 0);
		column.setLayoutParams(lp);
		this.addView(column);
		
		ResourceEntry res = zones.get("picker_left_ground");
		RelativeLayout leftcolumn = new RelativeLayout(this.getContext());
		lp = new RelativeLayout.LayoutParams(res.bounds.width, res.bounds.height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftcolumn.setLayoutParams(lp);
		ResourceLoader.setBackgroundUncached(leftcolumn, "/DataPicker/images/picker_left_ground.png", (Activity) getContext());
		leftcolumn.setId(nextId);
		nextId++;
		column.addView(leftcolumn);
		res = zones.get("picker_right_ground");
		RelativeLayout rightcolumn = new RelativeLayout(this.getContext());
		lp = new RelativeLayout.LayoutParams(res.bounds.width, res.bounds.height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightcolumn.setLayoutParams(lp);
		ResourceLoader.setBackgroundUncached(rightcolumn, "/DataPicker/images/picker_right_ground.png", (Activity) getContext());
		rightcolumn.setId(nextId);
		nextId++;
		column.addView(rightcolumn);
		
		RelativeLayout centercolumn = new RelativeLayout(this.getContext());
		// At this point res still refers to picker_right_ground, so the centre strip takes the
		// right strip's height.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, res.bounds.height);
		lp.addRule(RelativeLayout.RIGHT_OF, leftcolumn.getId());
		lp.addRule(RelativeLayout.LEFT_OF, rightcolumn.getId());
		centercolumn.setLayoutParams(lp);
		ResourceLoader.setBackgroundUncached(centercolumn, "/DataPicker/images/picker_center_ground.png", (Activity) getContext());
		centercolumn.setId(nextId);
		nextId++;
		column.addView(centercolumn);
		
		return column;
	}

	private void init() {
		zones = ResourceLoader.getScreenResources((PopupActivity) this.getContext(), ActivityID.iDataPicker);
		RelativeLayout dayColumn = createColumn(zones.get("picker_day_zone").bounds);
		RelativeLayout monthColumn = createColumn(zones.get("picker_month_zone").bounds);
		RelativeLayout yearColumn = createColumn(zones.get("picker_year_zone").bounds);
		
		UserProfile profile = UserProfile.getInstance();
		Calendar profileDOB = Calendar.getInstance();
		if(profile.getBirthday()!= null) { 
			profileDOB.setTime(profile.getBirthday());
		} else {
			// Calendar months are 0-based, so 5 is June.
			profileDOB.set(1990, 5, 15);
		}
		dayOfMonth = profileDOB.get(Calendar.DAY_OF_MONTH);
		month = profileDOB.get(Calendar.MONTH);
		year = profileDOB.get(Calendar.YEAR);		
		populatePickers();
		
		
		// indexOf returns -1 when the value isn't listed, e.g. a birth year before 1930 or in the
		// current year. The unit argument tells the wheel which setter to call back.
		dayPicker = new WheelView(this.getContext(), dayItems, dayValues.indexOf(profileDOB.get(Calendar.DAY_OF_MONTH)), Calendar.DAY_OF_MONTH, this);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Leaves 5 pixels above and below each wheel inside its column.
		lp1.setMargins(0, 5, 0, 5);
		dayPicker.setLayoutParams(lp1);
		dayColumn.addView(dayPicker);
				
		monthPicker = new WheelView(this.getContext(), monthItems, monthValues.indexOf(profileDOB.get(Calendar.MONTH)), Calendar.MONTH, this);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp2.setMargins(0, 5, 0, 5);
		monthPicker.setLayoutParams(lp2);
		monthColumn.addView(monthPicker);
		
		yearPicker = new WheelView(this.getContext(), yearItems, yearValues.indexOf(profileDOB.get(Calendar.YEAR)), Calendar.YEAR, this);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp3.setMargins(0, 5, 0, 5);				
		yearPicker.setLayoutParams(lp3);
		yearColumn.addView(yearPicker);
				
	}
	
	/**
	 * newDay is a wheel position, not a day number: position 0 gives day 1.
	 */
	public void setDay(int newDay) {	
		dayOfMonth = dayValues.get(newDay);
	}
	
	public void setMonth(int newMonth) {
		// For example, position 1 gives February, and the day list is then rebuilt to 28 or 29
		// entries depending on year.
		month = monthValues.get(newMonth);
		refreshDays();
	}
	
	public void setYear(int newYear) {
		// A year change can switch February between 28 and 29 days, hence the day refresh.
		year = yearValues.get(newYear);
		refreshDays();
	}
}
