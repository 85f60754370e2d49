/*
 * Sends a Trakt scrobble for the current playback through the TraktManager movie or episode call,
 * chosen by the content type string.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.TraktApi
import com.brivetor.xtreamplayer.data.TraktManager

internal suspend fun traktScrobble(
    type: String,
    activity: MoviePlayerActivity,
    tmdbId: Int,
    title: String,
    year: String,
    progressPercent: Double,
    action: TraktApi.ScrobbleAction,
    season: Int,
    episode: Int
) {
    // Any type other than "movie" or "series" sends nothing; season and episode are passed only
    // for series.
    when (type) {
        "movie" -> TraktManager.scrobbleMovie(activity, tmdbId, title, year, progressPercent, action)
        "series" -> TraktManager.scrobbleEpisode(activity, tmdbId, title, season, episode, progressPercent, action)
    }
}
