/*
 * Formats text for display: chip-image spans in place of '$', money amounts as grouped integers,
 * K/M/B abbreviations or two-decimal values, text cut to a pixel width, and relative date-time
 * strings. Grouping and decimal separators follow the locale from UserSettings: EN uses ',' and
 * '.', and any other locale uses a space and ','. The chip and width methods cast the Context to
 * Activity, so callers must pass an Activity.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.Lang;
import com.app.main.sLog;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.R;

import java.util.Calendar;
import java.util.Date;

public class TextFormatter {

	/**
	 * Chip image paths for ResourceLoader.loadPopupDrawable; makeChipText picks from this array or
	 * x9ChipPaths according to gameTableNew.
	 */
	private static String[] chipPaths = {
			"/GameTableNew/images/chip_gray.png",
			"/GameTableNew/images/chip_blue.png",
			"/GameTableNew/images/chip_green.png",
			"/GameTableNew/images/chip_red.png",
			"/GameTableNew/images/chip_black.png"
	};
	
	private static String[] x9ChipPaths = {
			"/GameTableX9/images/x9_chip_gray.png",
			"/GameTableX9/images/x9_chip_blue.png",
			"/GameTableX9/images/x9_chip_green.png",
			"/GameTableX9/images/x9_chip_red.png",
			"/GameTableX9/images/x9_chip_black.png"
	};

	public static SpannableString makeScaledChipText(Context c, String text, float textSize, boolean onlyIfAltAv) {	
		SpannableString spannable;
		
		// The chip appears on a standard build, or when onlyIfAltAv is set and the alternate mode
		// is available; otherwise the text is returned plain.
		if (AppBuildConfig.isStandardBuild(c) || (onlyIfAltAv && AppBuildConfig.isAltAvailable(c))) {
			// On this path, text is expected to contain '$', because the span covers exactly the
			// first '$' character.
			int index = text.indexOf("$");
			// The chip is a square 75% of the text size, for example 30 px for a textSize of 40.
			int size = (int) (textSize*0.75f);
			BitmapDrawable bd = (BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity) c, chipPaths[0]);
			Bitmap orig = bd.getBitmap();
			Bitmap scaled = Bitmap.createScaledBitmap(orig, size, size, false);
			ChipSpan chipspan = new ChipSpan(c, scaled);
			spannable = new SpannableString(text);
			spannable.setSpan(chipspan, index, index + 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			spannable = new SpannableString(text);
		}

		
		return spannable;
	}
	
	public static SpannableString makeChipText(Context c, String text, boolean gameTableNew, boolean onlyIfAltAv) {
		SpannableString spannable;

		if (AppBuildConfig.isStandardBuild(c) || (onlyIfAltAv && AppBuildConfig.isAltAvailable(c))) {
			int index = text.indexOf("$");
			Drawable d;
			if (gameTableNew) {
				d = ResourceLoader.loadPopupDrawable((Activity) c, chipPaths[0]);
			} else {
				d = ResourceLoader.loadPopupDrawable((Activity) c, x9ChipPaths[0]);
			}
			// The drawable gets its intrinsic size as bounds before it is wrapped, so it keeps its
			// natural pixel size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ChipSpan chipspan = new ChipSpan(d);
			spannable = new SpannableString(text);
			spannable.setSpan(chipspan, index, index + 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			spannable = new SpannableString(text);
		}

		return spannable;
	}

	public static String formatAmount(long amount) {
		return formatAmountOrDecimal(amount, false);
	}

	public static String formatAmountOrDecimal(long amount, boolean onlyIfAltAv) {
		String res;
		// Reduces to isAltAvailable && !onlyIfAltAv: decimal format only when the alternate mode
		// is available and the caller did not pass onlyIfAltAv.
		if (AppBuildConfig.isAltAvailable(ServerContext.getContext())
				&& (!onlyIfAltAv || !AppBuildConfig.isAltAvailable(ServerContext.getContext()))) {
			res = formatDecimalAmount(amount);
		} else {
			res = String.valueOf(amount);
			res = groupThousands(res);
		}
		return res;
	}
	
	public static String formatShort(long amount) {
		return formatShortOrDecimal(amount, false);
	}
	
	public static String formatShortOrDecimal(long amount, boolean onlyIfAltAv) {
		String res;
		if (AppBuildConfig.isAltAvailable(ServerContext.getContext())
				&& (!onlyIfAltAv || !AppBuildConfig.isAltAvailable(ServerContext.getContext()))) {
			res = formatDecimalAmount(amount);
		} else {
			res = abbreviate(amount);
		}
		return res;
	}

	/**
	 * Picks the unit from the digit count: more than 9 digits gives B, more than 6 gives M, more
	 * than 3 gives K, and up to 999 is returned unchanged.
	 */
	private static String abbreviate(long amount) {
		String res = String.valueOf(amount);
		if (res.length() > 9) {
			String tstr = shortenDigits(res, 9);			
			if (tstr.length() <= res.length()) {
				res = tstr + "B";
			}
		} else if (res.length() > 6) {
			String tstr = shortenDigits(res, 6);			
			if (tstr.length() <= res.length()) {
				res = tstr + "M";
			}
		} else if (res.length() > 3) {
			String tstr = shortenDigits(res, 3);
			if (tstr.length() <= res.length()) {
				res = tstr + "K";
			}
		}
		return res;
	}
	
	/**
	 * Cuts the last n digits and keeps the non-zero part of them after a comma; "1500" with n=3
	 * has two trailing zeros, giving "1," plus "5", so "1,5", while "2000" has three and gives
	 * just "2".
	 */
	private static String shortenDigits(String str, int n) {
		String res = "";
		int zeroCount = 0;
		int i = str.length() - 1;
		sLog.logPair("formatterCSP", "c=" + zeroCount +" i="+i+" s="+str);
		while (str.charAt(i) == '0') {
			sLog.logPair("formatterCSP", "char=" + str.charAt(i) + " i="+i);
			zeroCount++;
			i--;
		}
		// When the trailing zeros cover all n cut digits, no fraction remains and the comma is
		// dropped.
		if (zeroCount < n) {
			res = str.substring(0, str.length() - n) + ",";
			res += str.substring(res.length() - 1, str.length() - zeroCount);
		} else {
			res = str.substring(0, str.length() - n);
		}
		return res;
	}
	
	private static String groupThousands(String res) {
		String b = res;
		String nb = "";
		String tmp;
		int ns = 0;
		String groupDelim = " ";
		Lang lang = (new UserSettings(ServerContext.getContext())).getLocale();
		if (lang == Lang.EN) {
			groupDelim = ",";
		}
		if (b.length() >= 4) {
			// ns is the length mod 3, the size of the leading group; for "1234567" ns is 1, giving
			// "1" and then "234" and "567", so "1,234,567".
			ns = b.length() - (b.length()/3)*3;
			nb = b.substring(0, ns);
			// When the length is a multiple of 3, no leading group exists, so no delimiter is
			// placed before the first triple.
			if (ns > 0) {
				nb += groupDelim;
			}
			for (int i = 0; i < (b.length()/3); i++) {
				tmp = b.substring(ns, ns+3);
				nb += tmp;
				if (i != (b.length()/3) - 1) {
					nb += groupDelim;
				}
				ns += 3;						
			}
		} else {
			nb = res;
		}
		res = nb;
		return res;
	}

	/**
	 * Treats amount as hundredths: 123456 becomes "1,234.56" in EN.
	 */
	private static String formatDecimalAmount(long amount) {
		String res = String.valueOf(amount);
		String decimal = "";
		String b = res;
		String nb = "";
		String decDelim = ",";
		Lang l = (new UserSettings(ServerContext.getContext())).getLocale();
		if (l == Lang.EN) {
			decDelim = ".";
		}
		sLog.logPair("fomatter", "b=" + b + " nb=" + nb + " l=" + l);
		// Left-pads to at least 3 digits so one integer digit stays after the last two are split
		// off; 5 becomes "005", which gives "0.05".
		while (b.length() < 3) {
			b = "0" + b;
		}
		decimal = decDelim + b.substring(b.length() - 2);
		b = b.substring(0, b.length() - 2);
		res = groupThousands(b);
		String delim = decDelim  + "00";
		// A zero fraction is omitted, so 100 yields "1" rather than "1.00".
		if (!decimal.equalsIgnoreCase(delim)) {
			res += decimal;
		}

		sLog.logPair("fomatter", "b=" + b + " nb=" + res + " l=" + l);
		return res;
	}

	public static void setTextAsync(final String text, TextView view) {
		// View.post queues the TextSetter on the view's UI thread, so this can be called from a
		// background thread and the text changes later.
		view.post(new TextSetter(view, text));
	}

	public static String truncateText(String s, int ms, float ts, Context c) {
		sLog.logPair("cutthestring", "s=" + s + " ms=" + ms + " ts=" + ts);
		// ms of 0 turns truncation off, and s is returned as given, even when it is null.
		if (ms != 0) {
			if (s == null) {
				s = "";
			} else {
				Paint p = new Paint();
				p.setTextSize(ts);
				p.setTypeface(FontLoader.getTypeface((Activity) c));
				int size = (int) p.measureText(s);
				sLog.logPair("cutthestring", "size=" + size + " / " + ms);
				if (size >= ms) {
					// Drops two characters per step and stops once no characters remain,
					// leaving only the ellipsis.
					do {
						s = s.substring(0, Math.max(0, s.length() - 2));
					} while (s.length() > 0 && p.measureText(s + "...") >= ms);
					s += "...";
				}
			}
		}
		return s;
	}
	
	public static float measureTextWidth(String text, float ts, Context c) {
		float res;
		Paint p = new Paint();
		p.setTextSize(ts);
		p.setTypeface(FontLoader.getTypeface((Activity) c));
		// The measured width includes one trailing space.
		res = p.measureText(text + " ");
		return res;
	}
	
	public static String formatDateTime(long time, Context c) {
		String res = "";
		Calendar cl = Calendar.getInstance();
		cl.setTime(new Date(time));
		int day = cl.get(Calendar.DAY_OF_MONTH);
		int month = cl.get(Calendar.MONTH);
		int year = cl.get(Calendar.YEAR);
		
		Calendar now = Calendar.getInstance();
		// Today and yesterday are measured as elapsed time, not calendar days: less than 24 h
		// gives today and less than 48 h gives yesterday; a future time gives a negative
		// difference and so also counts as today.
		if ((now.getTimeInMillis() - time) < (24*60*60*1000)) {
			res = c.getString(R.string.today) + " ";
		} else if ((now.getTimeInMillis() - time) < 2*(24*60*60*1000)) {
			res = c.getString(R.string.yesterday) + " ";
		}		
				
		// Within 7 days the weekday name is appended after any today or yesterday prefix; older
		// times get day, short month name and year, for example "3 Mar 2020 14:05" if the short
		// month text is "Mar".
		if ((now.getTimeInMillis() - time) < (7*24*60*60*1000)) {
			switch(cl.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				res += c.getString(R.string.smonday);
				break;
			case Calendar.TUESDAY:
				res += c.getString(R.string.stuesday);
				break;
			case Calendar.WEDNESDAY:
				res += c.getString(R.string.swednesday);
				break;
			case Calendar.THURSDAY:
				res += c.getString(R.string.sthursday);
				break;
			case Calendar.FRIDAY:
				res += c.getString(R.string.sfriday);
				break;
			case Calendar.SATURDAY:
				res += c.getString(R.string.ssaturday);
				break;
			case Calendar.SUNDAY:
				res += c.getString(R.string.ssunday);
				break;
			}			
		} else {
			res += day + " " + monthName(c, month, true) + " " + year;
		}	
		
		int hours = cl.get(Calendar.HOUR_OF_DAY);
		int min = cl.get(Calendar.MINUTE);
		// Time is always appended in 24-hour zero-padded form, for example 9:05 as "09:05".
		res += " " + String.format("%02d" + ":" + "%02d", hours, min);
		
		return res;
	}
	
	/**
	 * i is a 0-based month as returned by Calendar.MONTH, and any value outside 0 to 11 gives an
	 * empty string.
	 */
	public static String monthName(Context c, int i, boolean short_) {
		String res = "";
		switch (i) {
		case 0:
			res = short_ ? c.getString(R.string.jan) : c.getString(R.string.january);
			break;
		case 1:
			res = short_ ? c.getString(R.string.feb) : c.getString(R.string.february);
			break;
		case 2:
			res = short_ ? c.getString(R.string.mar) : c.getString(R.string.march);
			break;
		case 3:
			res = short_ ? c.getString(R.string.apr) : c.getString(R.string.april);
			break;
		case 4:
			res = short_ ? c.getString(R.string.mayshort) : c.getString(R.string.may);
			break;
		case 5:
			res = short_ ? c.getString(R.string.jun) : c.getString(R.string.june);
			break;
		case 6:
			res = short_ ? c.getString(R.string.jul) : c.getString(R.string.july);
			break;
		case 7:
			res = short_ ? c.getString(R.string.aug) : c.getString(R.string.august);
			break;
		case 8:
			res = short_ ? c.getString(R.string.sept) : c.getString(R.string.september);
			break;
		case 9:
			res = short_ ? c.getString(R.string.oct) : c.getString(R.string.october);
			break;
		case 10:
			res = short_ ? c.getString(R.string.nov) : c.getString(R.string.november);
			break;
		case 11:
			res = short_ ? c.getString(R.string.dec) : c.getString(R.string.december);
			break;
		}
		return res;
	}
}
