/*
 * Stand-in for ExoPlayer 2.x, which no served package holds in the version the app calls; a video
 * renderer is not rebuilt here. Only the members the app calls, keeping what they are given.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    /** The application name with the Android release, e.g. "videostatus (Android 15)". */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
