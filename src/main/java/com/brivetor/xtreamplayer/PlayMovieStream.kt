package com.brivetor.xtreamplayer

import android.widget.Toast
import com.brivetor.xtreamplayer.api.StalkerApi

internal suspend fun MovieDetailsActivity.playMovieStream(portalUrl: String, macAddress: String) {
        // A new client is built and authenticated for every play request.
        val api = StalkerApi(portalUrl, macAddress)
        // The authentication result is not checked; resolving the stream reports failure instead
        api.authenticate()

        val streamUrl = api.resolveVodStreamUrl(movieId)
        // A null URL, whatever its cause, shows a short toast and never launches the player.
        if (streamUrl == null) {
            Toast.makeText(this, "Failed to resolve stream URL", Toast.LENGTH_SHORT).show()
            return
        }

        // Launch player with resolved stream URL
        launchMoviePlayer(streamUrl)
}
