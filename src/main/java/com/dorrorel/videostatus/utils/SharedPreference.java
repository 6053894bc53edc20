package com.dorrorel.videostatus.utils;

import android.content.Context;

/**
 * String preferences of the app, kept in one preference file.
 */
public class SharedPreference {

    private static final String PREF_NAME = "VideoStatusPref";

    /**
     * Returns the stored value, or an empty string when the key was never set.
     */
    public static String getStringPref(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringPref(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
