package com.app.helper;

import android.app.Activity;

import com.app.main.ScreenResolution;

/**
 * Common set-up of a screen before it builds its layout: picks the resource sizes for the display.
 */
public final class ActivityInitializer {

    public static void init(Activity activity) {
        ScreenResolution.detectScreenSize(activity);
    }
}
