package com.brivetor.xtreamplayer

import android.util.Log

class PreloadTrendingBackdropTask
(
    private val activity: SplashActivity,
    private val urlToPreload: String,
) {
    fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
                val requestBuilder = com.bumptech.glide.b_2.g(activity)
                .c(urlToPreload)
            // Preload at the original image size
            requestBuilder.G(com.bumptech.glide.request.target.h(requestBuilder.x, Int.MIN_VALUE, Int.MIN_VALUE), requestBuilder)
            Log.d(activity.TAG, "Preloading trending backdrop: $urlToPreload")
        }
    }
}
