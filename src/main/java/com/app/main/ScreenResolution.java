/*
 * Picks, from fixed lists of layout sizes, the largest one that fits the device display taken in
 * landscape orientation, and keeps it in static fields for the main screen and for popups.
 * detectScreenSize reads the display metrics, swaps the sides so width is the long one, and passes
 * them to chooseResources. chooseResources records the screen sides, falls back to the first list
 * entry when nothing fits, and scales text to the chosen size. The getters read this shared static
 * state: getResourceSize runs detection on demand, while getWidth and getHeight expect it to have
 * run already.
 */
package com.app.main;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.app.resources.PokerTextSize;

import java.util.Arrays;
import java.util.List;

public class ScreenResolution {

	/**
	 * Candidate sizes, long side first; the order matters for the fallback in chooseResources,
	 * which takes entry 0.
	 */
	public static List<Dimensions> resourceSizes = Arrays.asList(
			new Dimensions(480, 320, false, 144), 
			new Dimensions(800, 480, false, 222), 
			new Dimensions(640, 480, false, 187), 
			new Dimensions(1180, 720, false, 334),  
			new Dimensions(1770, 1080, false, 500));

	public static List<Dimensions> popupResourceSizes = Arrays.asList(
			new Dimensions(480, 320, false, 144), 
			new Dimensions(800, 480, false, 222), 
			new Dimensions(640, 480, false, 187), 
			new Dimensions(1180, 720, false, 334),  
			new Dimensions(1770, 1080, false, 500));

	/**
	 * Null until chooseResources runs; after that never null, because of the fallback there.
	 */
	public static Dimensions activityResource;
	public static Dimensions popupResource;

	/**
	 * Long and short sides of the display in pixels, after the landscape swap in detectScreenSize.
	 */
	public static int screenLongSide;

	public static int screenShortSide;

	public static void detectScreenSize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int activityHeight = dm.heightPixels;
		int activityWidth = dm.widthPixels;
		//width - always larger espc.
		if (activityHeight > activityWidth) {
			int t = activityWidth;
			activityWidth = activityHeight;
			activityHeight = t;
		}
		chooseResources(activity, activityWidth, activityHeight);
	}

	private static void chooseResources(Activity activity, int activityWidth,
			int activityHeight) {
		screenLongSide = activityWidth;
		screenShortSide = activityHeight;
		// Example: a 1280x720 display fits 480x320, 800x480, 640x480 and 1180x720, but not
		// 1770x1080 (1080 > 720), so the result is 1180x720.
		activityResource = findBestSize(activityWidth, activityHeight, resourceSizes);
		popupResource = findBestSize(activityWidth, activityHeight, popupResourceSizes);
		// Logging runs only while both sizes are set; with a null size, getResourceSize would
		// start detection again.
		if (activityResource != null && popupResource != null) {
			Log.e("activityPort", getResourceSize(ResourceType.ACTIVITY, activity) + " " + getResourceSize(ResourceType.POPUP, activity));
		}
		// A display smaller than every entry gets entry 0 (480x320), so later getters see a size.
		if (activityResource == null) {
			activityResource = resourceSizes.get(0);
		}
		if (popupResource == null) {
			popupResource = popupResourceSizes.get(0);
		}
		PokerTextSize.initScale(activity, activityResource.getWidth(), activityResource.getHeight());

	}
	
	/**
	 * A fitting entry replaces the current pick only when it is at least as large on both sides;
	 * it returns null when no entry fits. Example at 800x600: 480x320 is taken, then 800x480
	 * replaces it, and 640x480 does not, since its width is smaller.
	 */
	public static Dimensions findBestSize(int activityWidth, int activityHeight, List<Dimensions> resourceSizes) {
		Dimensions result = null;
		for(Dimensions d: resourceSizes) {
			if (d.getHeight() <= activityHeight && d.getWidth() <= activityWidth) {
				if (result == null) {
					result = d;
				}
				if (d.getHeight() >= result.getHeight() && d.getWidth() >= result.getWidth()) {
					result = d;
				}
			}
		}
		// Writes the device model, device and brand to the log on every call.
		sLog.logPair("device", "device model=" + Build.MODEL + "| d=" + Build.DEVICE + "|" + Build.BRAND);
		if (Build.MODEL.equalsIgnoreCase("LG-E988")) {
		}
		return result;
	}

	public static Dimensions getActivityResource() {
		return activityResource;
	}
	
	public static Dimensions getPopupResource() {
		return popupResource;
	}
	
	/**
	 * Returns the stored size for the type, which is null before detection; an unhandled type
	 * throws Error.
	 */
	private static Dimensions getResourceForType(ResourceType type) {
		Dimensions r;
		switch(type) {
		case ACTIVITY: r = activityResource; break;
		case POPUP: r = popupResource; break;
		default: throw new Error("resourceType=" + type);		
		}
		return r;
	}

	public static String getResourceSize(ResourceType resourceType, Activity activity) {
		Dimensions resource = getResourceForType(resourceType);
		// Lazy path: the first call made before detectScreenSize fills the static fields.
		if (resource == null) {
			detectScreenSize(activity);
			resource = getResourceForType(resourceType);
		}
		return resource.getWidth() + "x" + resource.getHeight();
	}
	
	public static int getActivityWidth() {
		return getWidth(ResourceType.ACTIVITY);
	}
	
	/**
	 * Unlike getResourceSize, this does not trigger detection, so a call before detectScreenSize
	 * fails on the null size.
	 */
	public static int getWidth(ResourceType resourceType) {
		Dimensions resource = getResourceForType(resourceType);
		return resource.getWidth();
	}

	public static int getActivityHeight() {
		return getHeight(ResourceType.ACTIVITY);
	}
	
	public static int getHeight(ResourceType resourceType) {
		Dimensions resource = getResourceForType(resourceType);
		return resource.getHeight();
	}
	
	public static int getScreenLongSide() {
		return screenLongSide;
	}
	
	public static int getScreenShortSide() {
		return screenShortSide;
	}
}
