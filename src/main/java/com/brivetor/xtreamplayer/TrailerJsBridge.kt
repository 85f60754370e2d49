/*
 * Receives trailer-player events from JavaScript in the WebView and drives the activity's views;
 * these calls arrive off the UI thread, so view changes go through runOnUiThread.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface

/**
 * JavaScript-brygga som tar emot händelser från trailerspelaren i WebView:n.
 */
internal class TrailerJsBridge(private val activity: ShowDetailsActivity) {
    @JavascriptInterface
    fun onApiReady() {}

    @JavascriptInterface
    fun onPlayerReady() {}

    @JavascriptInterface
    fun onVideoPlaying() {
        activity.runOnUiThread {
            activity.trailerWebView.visibility = View.VISIBLE
            // Starting from alpha 0 makes the trailer fade in over 1.5 s, and the backdrop is
            // hidden only after that fade ends.
            activity.trailerWebView.alpha = 0f
            activity.trailerWebView.animate().alpha(1f).setDuration(1500L).withEndAction {
                activity.backdropImage.visibility = View.GONE
            }.start()
            activity.muteButton.visibility = View.VISIBLE
        }
    }

    @JavascriptInterface
    fun onVideoNearEnd() {
        // Fade to backdrop before end
        activity.runOnUiThread { activity.fadeToBackdrop() }
    }

    @JavascriptInterface
    fun onPlayerStateChange(state: Int) {
        // 0 = ended
        if (state == 0) {
            activity.runOnUiThread { activity.fadeToBackdrop() }
        }
    }

    @JavascriptInterface
    fun onPlayerError(code: Int) {
        // Errors are only logged, with no change to the views.
        Log.e("ShowDetailsActivity", "YouTube player error: $code")
    }
}
