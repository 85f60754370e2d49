/*
 * Passes a finished MediaPlayer to a static handler on the main container screen. It keeps no
 * state of its own.
 */
package com.brivetor.xtreamplayer;

import android.media.MediaPlayer;

/**
 * Forwards media completion to {@link MainContainerActivity}.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        MainContainerActivity.onMediaCompletion(mp);
    }
}
