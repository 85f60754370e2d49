/*
 * Tracks app-wide playback as a count of active sessions plus a manual pause flag, both held in
 * static atomics so every thread reads one shared state. getShouldPauseApiCalls is true while the
 * flag is set or at least one session is active. Each start raises the count, each stop lowers it,
 * and reset clears both.
 */
package com.brivetor.xtreamplayer.api;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton to manage app-wide playback state and pause/resume provider API calls during playback.
 */
public final class PlaybackState {

    private static final String TAG = "PlaybackState";

    /**
     * All state is static, so INSTANCE carries none of its own.
     */
    public static final PlaybackState INSTANCE = new PlaybackState();

    private PlaybackState() { }

    private static final AtomicInteger activePlaybackCount = new AtomicInteger(0);
    private static final AtomicBoolean apiCallsPaused = new AtomicBoolean(false);

    // Determines if provider API calls should be paused
    public static boolean getShouldPauseApiCalls() {
        return apiCallsPaused.get() || isPlaying();
    }

    public static boolean isPlaying() {
        return activePlaybackCount.get() > 0;
    }

    public static void onPlaybackStarted() {
        int count = activePlaybackCount.incrementAndGet();
        Log.d(TAG, "Playback started (active sessions: " + count + ") - pausing provider API calls");
    }

    public static void onPlaybackStopped() {
        // An unmatched stop would leave -1. Clamping it back to 0 means a later start gives 1 and
        // counts as playing again.
        if (activePlaybackCount.decrementAndGet() < 0) {
            activePlaybackCount.set(0);
        }
        Log.d(TAG, "Playback stopped (active sessions: " + activePlaybackCount.get() + ") - resuming provider API calls");
    }

    public static void pauseApiCalls() {
        apiCallsPaused.set(true);
        Log.d(TAG, "API calls manually paused");
    }

    public static void resumeApiCalls() {
        apiCallsPaused.set(false);
        Log.d(TAG, "API calls manually resumed");
    }

    public static void reset() {
        activePlaybackCount.set(0);
        apiCallsPaused.set(false);
        Log.d(TAG, "Playback state reset");
    }
}
