/*
 * Warms Glide's cache with a backdrop image at its original size and logs the URL, but only while
 * the splash activity is neither finishing nor destroyed.
 */
package com.brivetor.xtreamplayer

import android.util.Log

class PreloadTrendingBackdropTask
(
    private val activity: SplashActivity,
    private val urlToPreload: String,
) {
    fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
                val requestBuilder = com.bumptech.glide.Glide.with(activity)
                .load(urlToPreload)
            // Preload at the original image size
            requestBuilder.preload()
            Log.d(activity.TAG, "Preloading trending backdrop: $urlToPreload")
        }
    }
}
