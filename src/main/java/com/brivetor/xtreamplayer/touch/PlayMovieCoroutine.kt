/*
 * Plays the activity's movie through a Stalker portal: it authenticates with the portal URL and
 * MAC address, then resolves the VOD stream URL for movieId. It launches the player, or shows a
 * Toast.LENGTH_SHORT (0) message when no URL resolves.
 */
package com.brivetor.xtreamplayer.touch

import android.widget.Toast

import com.brivetor.xtreamplayer.api.StalkerApi

class PlayMovieCoroutine(
    private val portalUrl: String,
    private val macAddress: String,
    private val activity: TouchMovieDetailsActivity
) {
    suspend fun playMovie() {
        val api = StalkerApi(portalUrl, macAddress)
        api.authenticate()
        val streamUrl = api.resolveVodStreamUrl(activity.movieId)
        if (streamUrl != null) {
            activity.launchMoviePlayer(streamUrl)
        } else {
            Toast.makeText(activity, "Failed to resolve stream URL", 0).show()
        }
    }
}
