package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface

/**
 * JavaScript bridge connecting WebView to this Activity.
 * All callbacks run on a background thread — UI updates must go
 * through runOnUiThread().
 */
class YouTubeJsBridge(private val activity: MovieDetailsActivity) {

    @JavascriptInterface
    fun onPlayerReady() {
        Log.d("MovieDetailsActivity", "JS callback: Player ready")
    }

    @JavascriptInterface
    fun onPlayerStateChange(state: Int) {
        // The codes follow the YouTube IFrame API player states. Code 4 has no state, so it is
        // logged as UNKNOWN.
        val stateName = when (state) {
            -1 -> "UNSTARTED"
            0 -> "ENDED"
            1 -> "PLAYING"
            2 -> "PAUSED"
            3 -> "BUFFERING"
            5 -> "CUED"
            else -> "UNKNOWN($state)"
        }
        Log.i("MovieDetailsActivity", "JS callback: Player state changed to: $stateName")
        // Fade back to the backdrop only once the video has ended.
        if (state == 0) {
            // onVideoNearEnd also calls fadeToBackdrop, so one video can trigger it twice.
            activity.runOnUiThread { activity.fadeToBackdrop() }
        }
    }

    @JavascriptInterface
    fun onPlayerError(errorCode: Int) {
        Log.e("MovieDetailsActivity", "JS callback: YouTube player error code: $errorCode")
    }

    @JavascriptInterface
    fun onApiReady() {
        Log.d("MovieDetailsActivity", "JS callback: YouTube API ready")
    }

    /**
     * Trailer is now actively playing — fade the WebView surface in, then
     * hide the backdrop and show the mute button.
     */
    @JavascriptInterface
    fun onVideoPlaying() {
        Log.d("MovieDetailsActivity", "JS callback: onVideoPlaying called")
        activity.runOnUiThread {
            activity.trailerWebView.visibility = View.VISIBLE
            // Alpha is reset to 0 first so the fade always starts from transparent, even if an
            // earlier run left it at 1.
            activity.trailerWebView.alpha = 0f
            activity.trailerWebView.animate()
                .alpha(1f)
                .setDuration(1500)
                .withEndAction {
                    // The backdrop is hidden only after the fade finishes, so no blank frame shows
                    // between backdrop and video.
                    activity.backdropImage.visibility = View.GONE
                    activity.muteButton.visibility = View.VISIBLE
                }
                .start()
        }
    }

    /**
     * Fired by the page shortly before the video ends, before YouTube's
     * suggested-videos panel would appear. Fade the backdrop up.
     */
    @JavascriptInterface
    fun onVideoNearEnd() {
        Log.d("MovieDetailsActivity", "JS callback: Video near end — cutting before suggestions")
        activity.runOnUiThread { activity.fadeToBackdrop() }
    }

}
