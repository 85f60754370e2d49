/*
 * Receives callbacks from a trailer player's page script through the WebView JavaScript interface
 * and turns them into activity UI steps. Those callbacks run off the main thread, so each one that
 * touches views posts its work with runOnUiThread. A playing event sets isTrailerPlaying and
 * reveals the trailer WebView, a near-end event or the ended state fades back to the backdrop, and
 * an error is logged and stops the trailer. The companion holds the same UI steps as static
 * functions that take the activity.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface

class HeroCarouselTrailerJsBridge(private val activity: HeroCarouselActivity) {

        companion object {
            /** onPlayerError's UI step. */
            @JvmStatic
            fun stopTrailerOnError(activity: HeroCarouselActivity) = activity.stopTrailer()

            /** onPlayerStateChange's UI step (the player ended). */
            @JvmStatic
            fun fadeToBackdropOnStateChange(activity: HeroCarouselActivity) = activity.fadeTrailerToBackdrop()

            /** onVideoPlaying's UI step. */
            @JvmStatic
            fun revealTrailer(activity: HeroCarouselActivity) {
                activity.isTrailerPlaying = true
                activity.trailerWebView.visibility = View.VISIBLE
                activity.trailerWebView.alpha = 0f
                activity.trailerWebView.animate().alpha(1f).setDuration(1500).start()
            }

            /** onVideoNearEnd's UI step. */
            @JvmStatic
            fun fadeToBackdropOnNearEnd(activity: HeroCarouselActivity) = activity.fadeTrailerToBackdrop()
        }

        @JavascriptInterface
        fun onApiReady() {
            // YouTube iframe API loaded — nothing extra needed.
        }

        @JavascriptInterface
        fun onPlayerReady() {
            // Do NOT show WebView here — wait for onVideoPlaying.
        }

        @JavascriptInterface
        fun onVideoPlaying() {
            // Visibility is set to VISIBLE with alpha 0 first, so the view starts transparent and
            // ramps to opaque over 1500 ms instead of popping in.
            activity.runOnUiThread {
                activity.isTrailerPlaying = true
                activity.trailerWebView.visibility = View.VISIBLE
                activity.trailerWebView.alpha = 0f
                activity.trailerWebView.animate().alpha(1f).setDuration(1500).start()
            }
        }

        @JavascriptInterface
        fun onVideoNearEnd() {
            activity.runOnUiThread {
                activity.fadeTrailerToBackdrop()
            }
        }

        @JavascriptInterface
        fun onPlayerError(errorCode: Int) {
            Log.e("HeroCarousel", "YouTube player error: $errorCode")
            activity.runOnUiThread {
                activity.stopTrailer()
            }
        }

        @JavascriptInterface
        fun onPlayerStateChange(state: Int) {
            // YT.PlayerState.ENDED = 0
            if (state == 0) {
                activity.runOnUiThread {
                    activity.fadeTrailerToBackdrop()
                }
            }
        }
    }
