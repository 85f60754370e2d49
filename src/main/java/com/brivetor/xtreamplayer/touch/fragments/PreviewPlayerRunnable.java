/*
 * Carries a fragment, an ExoPlayer and a URL into a Runnable. When run, it calls either the URL
 * callback (kind 0) or the fallback callback (any other kind) on TouchLiveTvFragment with all
 * three.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import androidx.media3.exoplayer.ExoPlayer;

public final class PreviewPlayerRunnable implements Runnable {
    public final TouchLiveTvFragment fragment;
    public final int kind;
    public final ExoPlayer player;
    /**
     * Both callbacks receive this URL unchanged.
     */
    public final String url;

    public PreviewPlayerRunnable(TouchLiveTvFragment touchLiveTvFragment, ExoPlayer exoPlayer, String url, int kind) {
        this.kind = kind;
        this.fragment = touchLiveTvFragment;
        this.player = exoPlayer;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TouchLiveTvFragment.runUrlCallback(this.fragment, this.player, this.url);
                break;
            default:
                TouchLiveTvFragment.runUrlFallbackCallback(this.fragment, this.player, this.url);
                break;
        }
    }
}
