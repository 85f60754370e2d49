/*
 * Saves one profile's preference for a title in the local database and then mirrors it to the
 * server. On "like" it also resolves the title's sub-genre and records a weighted positive signal.
 * The local write happens before any network call, so the preference is kept even when the server
 * part fails. Any exception from the server block is logged and swallowed, never rethrown.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

internal suspend fun setPreferenceOnServer(
    context: Context,
    preference: String,
    profileId: Int,
    contentType: String,
    tmdbId: Int,
) {
    val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
    // A "none" preference deletes the local row rather than storing the string "none".
    if (preference == "none") {
        db.contentPreferenceDao().delete(profileId, contentType, tmdbId)
    } else {
        db.contentPreferenceDao().insert(
            com.brivetor.xtreamplayer.database.ContentPreferenceEntity(
                profileId = profileId,
                contentType = contentType,
                tmdbId = tmdbId,
                preference = preference,
                lastUpdated = System.currentTimeMillis(),
            ),
        )
    }

    // Server push with offline resilience
    try {
        val api = com.brivetor.xtreamplayer.api.ViewellaApi()
        api.setPreference(profileId, contentType, tmdbId, preference)
        if (preference != "none") {
            // The taste vector is only updated for a real preference, not for a cleared one.
            api.updateTasteVector(profileId, contentType, tmdbId, preference)
        }

        // When a user likes content, resolve its sub-genre and record it
        // with weight 3 as an explicit positive signal.
        if (preference == "like") {
            val lookupType = contentType.lowercase()
            var subGenre: String? = null
            // A tmdbId of exactly 0 skips both local lookups and the server fallback, so no
            // sub-genre signal is recorded.
            if (tmdbId > 0) {
                subGenre = when (lookupType) {
                    "movie" -> com.brivetor.xtreamplayer.data.MovieRepository.findMovieByTmdbId(tmdbId)?.subGenre
                    "series" -> com.brivetor.xtreamplayer.data.SeriesRepository.findSeriesByTmdbId(tmdbId)?.subGenre
                    else -> null
                }
            } else if (tmdbId < 0) {
                // Negative ids carry the provider's stream or series id
                val streamId = -tmdbId
                // For example, tmdbId -1234 is looked up as stream or series id 1234.
                subGenre = when (lookupType) {
                    "movie" -> com.brivetor.xtreamplayer.data.MovieRepository.findMovieByStreamId(streamId)?.subGenre
                    "series" -> com.brivetor.xtreamplayer.data.SeriesRepository.findSeriesBySeriesId(streamId)?.subGenre
                    else -> null
                }
            }

            // Fallback: fetch sub-genre from server when local lookup fails
            if ((subGenre == null || subGenre.isBlank())
                && tmdbId > 0
            ) {
                // The server is only asked for positive ids, because a negative id is not a TMDB
                // id.
                subGenre = when (lookupType) {
                    "movie" -> api.getMovie(tmdbId)?.subGenre
                    "series" -> api.fetchSeries(tmdbId)?.subGenre
                    else -> null
                }
            }

            if (!subGenre.isNullOrBlank()) {
                // contentType is passed in its original casing here; only the lookup above used
                // the lowercased form.
                SubGenreScoreRepository.recordPositiveSignal(context, subGenre, contentType, 3, "like")
            }
        }
    } catch (e: Exception) {
        // The local row written above is left in place when the server calls fail.
        Log.d("RecEngine", "Server preference sync failed (will retry on next launch): " + e.message)
    }
}
