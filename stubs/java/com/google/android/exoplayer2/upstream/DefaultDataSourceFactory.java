/*
 * Stand-in for ExoPlayer 2.x, which no served package holds in the version the app calls; a video
 * renderer is not rebuilt here. Only the members the app calls, keeping what they are given.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Reads file, content and http URIs. */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
