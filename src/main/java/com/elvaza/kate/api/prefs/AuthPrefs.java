/*
 * Holds an access token and user id in public fields and copies them to or from the app's default
 * shared preferences under the keys "access_token" and "user_id".
 */
package com.elvaza.kate.api.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AuthPrefs {
    public String accessToken;
    public long userId;

    public void saveToPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("access_token", accessToken);
        editor.putLong("user_id", userId);
        // commit writes synchronously on the calling thread, so a load made after this call sees
        // the saved values.
        editor.commit();
    }

    public void loadFromPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing saved, the token becomes null and the id 0.
        accessToken = preferences.getString("access_token", null);
        userId = preferences.getLong("user_id", 0);
    }
}
