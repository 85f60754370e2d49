/*
 * Links the app to a Trakt account through a device-code sign-in, keeps the resulting tokens in
 * SecurePrefs, and forwards playback progress, ratings lookups and watchlist changes to TraktApi.
 * startDeviceCodeFlow obtains a session whose user code is shown to the user, then
 * pollUntilConnected asks for a token at the session's interval until one arrives or the code
 * expires. saveTokens stores the access token, the refresh token and an absolute expiry. Every
 * other call first gets a token through getValidAccessToken and quietly does nothing, or returns
 * null, when there is no token or the ids are invalid.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.TraktApi
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Holds no fields besides TAG; all state lives in SecurePrefs, so every caller sees the same
 * tokens.
 */
object TraktManager {

    private const val TAG = "TraktManager"

    /**
     * Reported through pollUntilConnected's callback; the code shown here always passes null as
     * the Connected username.
     */
    sealed class ConnectResult {
        data class Pending(val session: DeviceCodeSession) : ConnectResult()
        data class Connected(val username: String?) : ConnectResult()
        data class Error(val message: String) : ConnectResult()
    }

    data class DeviceCodeSession(
        val deviceCode: String,
        val userCode: String,
        val verificationUrl: String,
        val expiresIn: Int,
        val interval: Int
    )

    /**
     * Returns null when TraktApi returns no device code; otherwise copies its fields unchanged.
     */
    suspend fun startDeviceCodeFlow(): DeviceCodeSession? {
        val resp = TraktApi.requestDeviceCode() ?: return null
        return DeviceCodeSession(
            deviceCode = resp.deviceCode,
            userCode = resp.userCode,
            verificationUrl = resp.verificationUrl,
            expiresIn = resp.expiresIn,
            interval = resp.interval
        )
    }

    /**
     * Returns true only after tokens are saved. onUpdate runs on the IO dispatcher, so a caller
     * that touches the UI must switch threads itself.
     */
    suspend fun pollUntilConnected(
        context: Context,
        session: DeviceCodeSession,
        onUpdate: (ConnectResult) -> Unit
    ): Boolean = withContext(Dispatchers.IO) {
        // Example: interval 5 and expiresIn 600 give a poll every 5000 ms for up to 600000 ms,
        // about 120 polls.
        val intervalMs = session.interval * 1000L
        val expiresAt = System.currentTimeMillis() + (session.expiresIn * 1000L)

        while (System.currentTimeMillis() < expiresAt) {
            // The wait comes before each request, so the first poll happens one interval after
            // start, and the last one can land up to one interval past expiry.
            delay(intervalMs)
            try {
                val tokenResp = TraktApi.pollDeviceToken(session.deviceCode)
                if (tokenResp != null) {
                    saveTokens(context, tokenResp)
                    onUpdate(ConnectResult.Connected(null))
                    return@withContext true
                }
                // null = still pending
                onUpdate(ConnectResult.Pending(session))
            } catch (e: IllegalStateException) {
                onUpdate(ConnectResult.Error(e.message ?: "Trakt auth error"))
                return@withContext false
            }
        }

        // Reached only when the time window runs out without a token.
        onUpdate(ConnectResult.Error("Code expired. Please try again."))
        return@withContext false
    }

    private fun saveTokens(context: Context, resp: TraktApi.TokenResponse) {
        // Stored in epoch seconds: now 1000000 s plus expiresIn 7776000 gives 8776000, which
        // getValidAccessToken compares against the current second.
        val expiresAt = System.currentTimeMillis() / 1000 + resp.expiresIn
        SecurePrefs.setTraktAccessToken(context, resp.accessToken)
        SecurePrefs.setTraktRefreshToken(context, resp.refreshToken)
        SecurePrefs.setTraktExpiresAt(context, expiresAt)
        Log.i(TAG, "Trakt tokens saved, expires at $expiresAt")
    }

    fun disconnect(context: Context) {
        SecurePrefs.clearTraktTokens(context)
        Log.i(TAG, "Trakt disconnected")
    }

    /**
     * May make a blocking refresh request, because it goes through getValidAccessToken.
     */
    fun isConnected(context: Context): Boolean {
        return getValidAccessToken(context) != null
    }

    /**
     * Returns the stored token while more than 86400 s remain; otherwise it tries a refresh and
     * saves the new tokens. runBlocking holds the calling thread until the refresh returns.
     */
    fun getValidAccessToken(context: Context): String? {
        val token = SecurePrefs.getTraktAccessToken(context) ?: return null
        val expiresAt = SecurePrefs.getTraktExpiresAt(context)
        val now = System.currentTimeMillis() / 1000

        // Refresh if expiring within 24h; without a refreshed token there is none
        if (expiresAt - now <= 86400) {
            try {
                val refreshToken = SecurePrefs.getTraktRefreshToken(context) ?: return null
                val newResp = runBlocking(Dispatchers.IO) {
                    TraktApi.refreshToken(refreshToken)
                }
                if (newResp != null) {
                    saveTokens(context, newResp)
                    return newResp.accessToken
                }
            } catch (e: Exception) {
                CommonUtils.logError("Token refresh failed: ", e.message, TAG)
                return null
            }
            return null
        }
        return token
    }

    suspend fun scrobbleEpisode(
        context: Context,
        showTmdbId: Int,
        showTitle: String?,
        season: Int,
        episode: Int,
        progressPercent: Double,
        action: TraktApi.ScrobbleAction
    ): Unit = withContext(Dispatchers.IO) {
        // Invalid ids or a missing token make it return without a network call, and the caller
        // gets no signal.
        if (showTmdbId <= 0 || season <= 0 || episode <= 0) return@withContext
        val token = getValidAccessToken(context) ?: return@withContext
        // Progress is cut to a whole number only in the log; the full Double is sent.
        Log.d(TAG, buildString { append("scrobble show ").append(showTitle).append(" S").append(season).append("E").append(episode).append(" @ ").append(progressPercent.toInt()).append("% [").append(action).append("]") })
        TraktApi.scrobbleEpisode(token, showTmdbId, showTitle.orEmpty(), season, episode, progressPercent, action)
    }

    suspend fun scrobbleMovie(
        context: Context,
        tmdbId: Int,
        title: String?,
        year: String?,
        progressPercent: Double,
        action: TraktApi.ScrobbleAction
    ): Unit = withContext(Dispatchers.IO) {
        if (tmdbId <= 0) return@withContext
        val token = getValidAccessToken(context) ?: return@withContext
        Log.d(TAG, buildString { append("scrobble movie ").append(title).append(" (").append(year).append(") @ ").append(progressPercent.toInt()).append("% [").append(action).append("]") })
        TraktApi.scrobbleMovie(token, tmdbId, title.orEmpty(), year, progressPercent, action)
    }

    suspend fun scrobbleLiveTvProgram(
        context: Context,
        programTitle: String,
        action: TraktApi.ScrobbleAction
    ): Unit = withContext(Dispatchers.IO) {
        // A blank title skips the search and the scrobble.
        if (programTitle.isNullOrBlank()) return@withContext
        val token = getValidAccessToken(context) ?: return@withContext

        try {
            val results = TraktApi.search(token, programTitle)
            // Only the first search result is used; an empty result or a result without a TMDB id
            // ends the call.
            val best = results.firstOrNull() ?: return@withContext
            val tmdbId = best.tmdbId ?: return@withContext

            Log.d(TAG, "live TV scrobble: '" + programTitle + "' matched '" + best.title + "' (" + best.type + ") tmdb=" + tmdbId + " [" + action + "]")

            // Fixed 50% progress for live TV
            when (best.type) {
                "movie" -> TraktApi.scrobbleMovie(token, tmdbId, best.title, best.year?.toString(), 50.0, action)
                "show" -> TraktApi.scrobbleEpisode(token, tmdbId, best.title, 0, 0, 50.0, action)
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so live playback is never interrupted by a failed
            // scrobble.
            CommonUtils.logError("scrobbleLiveTvProgram error: ", e.message, TAG)
        }
    }

    /**
     * Returns null for a non-positive id or a missing token; otherwise it returns whatever
     * TraktApi returns.
     */
    suspend fun getMovieRating(context: Context, tmdbId: Int): TraktApi.RatingResult? = withContext(Dispatchers.IO) {
        if (tmdbId <= 0) return@withContext null
        val token = getValidAccessToken(context) ?: return@withContext null
        TraktApi.getMovieRating(token, tmdbId)
    }

    suspend fun getShowRating(context: Context, tmdbId: Int): TraktApi.RatingResult? = withContext(Dispatchers.IO) {
        if (tmdbId <= 0) return@withContext null
        val token = getValidAccessToken(context) ?: return@withContext null
        TraktApi.getShowRating(token, tmdbId)
    }

    suspend fun syncAddToTrakt(
        context: Context,
        tmdbId: Int,
        title: String?,
        year: String?,
        contentType: String?
    ): Unit = withContext(Dispatchers.IO) {
        if (tmdbId <= 0) return@withContext
        val token = getValidAccessToken(context) ?: return@withContext
        Log.d(TAG, "watchlist add to Trakt: $title ($contentType) tmdb=$tmdbId")
        // "series" maps to Trakt shows; any other contentType, null included, only logs.
        when (contentType) {
            "movie" -> TraktApi.addToWatchlist(token, movies = listOf(TraktApi.WatchlistMovie(tmdbId, title.orEmpty(), year?.toIntOrNull())))
            "series" -> TraktApi.addToWatchlist(token, shows = listOf(TraktApi.WatchlistShow(tmdbId, title.orEmpty())))
        }
    }

    suspend fun syncRemoveFromTrakt(
        context: Context,
        tmdbId: Int,
        title: String?,
        contentType: String?
    ): Unit = withContext(Dispatchers.IO) {
        if (tmdbId <= 0) return@withContext
        val token = getValidAccessToken(context) ?: return@withContext
        Log.d(TAG, "watchlist remove from Trakt: $title ($contentType) tmdb=$tmdbId")
        when (contentType) {
            "movie" -> TraktApi.removeFromWatchlist(token, movies = listOf(TraktApi.WatchlistMovie(tmdbId, title.orEmpty(), null)))
            "series" -> TraktApi.removeFromWatchlist(token, shows = listOf(TraktApi.WatchlistShow(tmdbId, title.orEmpty())))
        }
    }
}
