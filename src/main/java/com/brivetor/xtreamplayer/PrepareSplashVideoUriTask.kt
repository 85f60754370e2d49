/*
 * Points the video view at a locally cached file, and skips this when the activity is finishing or
 * destroyed.
 */
package com.brivetor.xtreamplayer

import android.net.Uri
import android.widget.VideoView
import java.io.File

class PrepareSplashVideoUriTask
(
    private val activity: SplashActivity,
    private val videoView: VideoView,
    private val cacheFile: File,
) {
    fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            videoView.setVideoURI(Uri.fromFile(cacheFile))
        }
    }
}
