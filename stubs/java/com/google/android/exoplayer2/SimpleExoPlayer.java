/*
 * Stand-in for ExoPlayer 2.x, which no served package holds in the version the app calls; a video
 * renderer is not rebuilt here. Only the members the app calls, keeping what they are given.
 */
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/** Keeps the media it was prepared with and its play, stop and release state; renders nothing. */
public class SimpleExoPlayer {
    private Uri preparedUri;
    private boolean playWhenReady;
    private boolean stopped;
    private boolean released;

    public void prepare(MediaSource mediaSource) {
        preparedUri = ((ExtractorMediaSource) mediaSource).getUri();
        stopped = false;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        released = true;
    }

    public Uri getPreparedUri() {
        return preparedUri;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isReleased() {
        return released;
    }
}
