/*
 * Receives Firebase Cloud Messaging token refreshes and data messages, and turns each message into
 * a local broadcast, a preferences write, a database insert or a server resync. Each message is
 * routed by its "type" key, and any message missing a required key is silently dropped. Work that
 * touches the database or network runs on an IO-backed coroutine scope owned by the service
 * instance. The companion holds per-profile maps that outlive any one service instance; they
 * debounce and coalesce category-preference resyncs. Watch-progress and category messages are
 * ignored unless their profile_id matches the active profile.
 */
package com.brivetor.xtreamplayer.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.CategoryPreferenceRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity
import com.brivetor.xtreamplayer.security.SecurePrefs

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Firebase Cloud Messaging service.
 * Handles:
 * 1. New FCM token → send to server
 * 2. Incoming messages → delegate by type
 * 3. app_update → store update info and broadcast it
 * 4. subtitles_ready → broadcast it
 */
class ViewellaFcmService : FirebaseMessagingService() {

    /**
     * State here lives for the whole process, not for one service instance, so the per-profile
     * debounce maps persist across service restarts within the same process.
     */
    companion object {
        private const val TAG = "AppFcm"
        /**
         * Minimum gap between the end of one category sync and the start of the next for a
         * profile. For example, if the last sync finished 500 ms before a new message arrives, the
         * next fetch waits 1500 ms.
         */
        private const val CATEGORY_PREFS_COALESCE_MS = 2_000L
        /** Hosts allowed for update download URLs (exact host match). */
        private val TRUSTED_UPDATE_HOSTS = setOf("tvapp.example", "www.tvapp.example")
        /** Per-profile time of the last category_prefs_changed sync, used for debouncing. */
        private val lastCategoryPrefsSyncByProfile = ConcurrentHashMap<Int, Long>()
        /** Coalesces bursts: at most one syncFromServer in flight or waiting per profile. */
        private val pendingCategoryPrefsSync = ConcurrentHashMap<Int, Boolean>()

        /**
         * Returns the re-serialized URL only when its scheme is https and its lowercased host
         * exactly equals one entry in TRUSTED_UPDATE_HOSTS. Subdomains or other ports of those
         * hosts are not matched. Blank input, a missing host, any other scheme or a parse
         * exception all yield the empty string, and that empty string is what callers store and
         * broadcast.
         */
        private fun sanitizeTrustedUpdateUrl(raw: String): String {
            if (raw.isBlank()) return ""
            return try {
                val uri = Uri.parse(raw.trim())
                // Lowercasing with Locale.ROOT keeps the host comparison independent of the device
                // locale.
                val host = uri.host?.lowercase(Locale.ROOT) ?: return ""
                if (uri.scheme?.lowercase(Locale.ROOT) != "https") return ""
                if (host !in TRUSTED_UPDATE_HOSTS) return ""
                uri.toString()
            } catch (_: Exception) {
                ""
            }
        }

        /**
         * Reads the device token from SecurePrefs, and without it only saves the FCM token locally
         * and returns; this method never retries. With a device token, it registers the pair with
         * the server and saves the FCM token only if the server accepts it. On failure, whatever
         * token was saved before is left in place. Every exception is caught and logged, so
         * callers never see a failure.
         */
        suspend fun sendTokenToServer(context: android.content.Context, token: String) {
            try {
                val deviceToken = SecurePrefs.getDeviceToken(context)
                if (deviceToken == null) {
                    Log.w(TAG, "No device token yet, will send FCM token later")
                    // Store for later
                    SecurePrefs.setFcmToken(context, token)
                    return
                }

                val success = ViewellaApi.getInstance().registerFcmToken(deviceToken, token)
                if (success) {
                    Log.d(TAG, "FCM token registered with server")
                    SecurePrefs.setFcmToken(context, token)
                } else {
                    Log.e(TAG, "Failed to register FCM token with server")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error sending FCM token to server", e)
            }
        }
    }

    /**
     * SupervisorJob keeps one failed handler coroutine from cancelling the others that are
     * running. Dispatchers.IO keeps database and network calls off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only the first 20 characters of the token are logged. Registration is launched on the scope,
     * so this callback returns without waiting for the network.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "FCM token refreshed: ${token.take(20)}...")
        scope.launch {
            sendTokenToServer(applicationContext, token)
        }
    }

    /**
     * Any `?: return` below exits the whole callback, so a message missing a required key produces
     * no broadcast and no log beyond the receipt line.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        Log.d(TAG, "FCM message received: type=${data["type"] ?: "unknown"}")

        val messageType = data["type"]

        when (messageType) {
            "subtitles_ready" -> {
                // file_id is required. language defaults to an empty string, and status defaults
                // to "ready" when absent.
                val fileId = data["file_id"] ?: return
                val language = data["language"] ?: ""
                Log.d(TAG, "Subtitles ready: file_id=$fileId language=$language")

                val intent = Intent("com.brivetor.xtreamplayer.SUBTITLES_READY").apply {
                    putExtra("file_id", fileId)
                    putExtra("language", language)
                    putExtra("status", data["status"] ?: "ready")
                }
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }

            "app_update" -> {
                val versionName = data["version_name"] ?: "New version"
                val releaseNotes = data["release_notes"] ?: ""
                // The URL passes through the host check before it is stored or broadcast. An
                // untrusted or malformed URL becomes an empty string, while the rest of the update
                // info is still saved.
                val downloadUrl = sanitizeTrustedUpdateUrl(data["download_url"] ?: "")
                Log.d(TAG, "App update available: $versionName")

                // Store update info in SharedPreferences
                applicationContext.getSharedPreferences("xtream_prefs", MODE_PRIVATE)
                    .edit()
                    .putBoolean("update_available", true)
                    .putString("update_version_name", versionName)
                    .putString("update_release_notes", releaseNotes)
                    .putString("update_download_url", downloadUrl)
                    .putInt("update_version_code", data["version_code"]?.toIntOrNull() ?: 0)
                    .apply()

                val intent = Intent("com.brivetor.xtreamplayer.APP_UPDATE_AVAILABLE").apply {
                    putExtra("version_name", versionName)
                    putExtra("release_notes", releaseNotes)
                    putExtra("download_url", downloadUrl)
                    // The broadcast carries version_code as the raw string, while preferences
                    // store it parsed. For example, "12a" is broadcast as "12a" but stored as 0.
                    putExtra("version_code", data["version_code"] ?: "0")
                }
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }

            "chat_open" -> {
                // channel_key is the only field and is required; the broadcast forwards it
                // unchanged.
                val channelKey = data["channel_key"] ?: return
                Log.d(TAG, "chat_open received for channel: $channelKey")

                val intent = Intent("com.brivetor.xtreamplayer.OPEN_LIVE_CHAT").apply {
                    putExtra("channel_key", channelKey)
                }
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }

            "episode_data_ready" -> {
                // tmdb_id must parse as an Int and seasons_data must be present. The season
                // payload is forwarded as a raw string without parsing; only its length is logged.
                val tmdbId = data["tmdb_id"]?.toIntOrNull() ?: return
                val seasonData = data["seasons_data"] ?: return
                Log.d(TAG, "Episode enrichment data ready: tmdbId=$tmdbId, data size=${seasonData.length}")

                val intent = Intent("com.brivetor.xtreamplayer.EPISODE_DATA_READY").apply {
                    putExtra("tmdb_id", tmdbId)
                    putExtra("seasons_data", seasonData)
                }
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }

            "watch_progress_sync" -> {
                // Profile, content type, content id and stream id are required. Progress defaults
                // to 0 seconds and duration to 1 second.
                val targetProfileId = data["profile_id"]?.toIntOrNull() ?: return
                val contentType = data["content_type"] ?: return
                val contentId = data["content_id"]?.toIntOrNull() ?: return
                val streamId = data["stream_id"]?.toIntOrNull() ?: return
                val progressSeconds = data["progress_seconds"]?.toIntOrNull() ?: 0
                val durationSeconds = data["duration_seconds"]?.toIntOrNull() ?: 1
                // For example, 300 s of 1200 s gives 25f. A zero or negative duration gives 0f
                // instead of the Infinity or NaN that float division would produce.
                val progressPercentage = if (durationSeconds > 0) progressSeconds.toFloat() / durationSeconds * 100f else 0f
                val title = data["title"]
                val posterPath = data["poster_path"]
                val backdropPath = data["backdrop_path"]
                val seasonNumber = data["season_number"]?.toIntOrNull()
                val episodeNumber = data["episode_number"]?.toIntOrNull()

                Log.d(
                    TAG,
                    "Watch progress sync: profile=$targetProfileId " +
                        "$contentType/$contentId ${progressSeconds}s/${durationSeconds}s"
                )

                // Only apply if the target profile is the active one on this device.
                val activeProfile = ProfileRepository.activeProfile
                // With no active profile, null never equals the target id, so the message is
                // ignored.
                if (activeProfile?.id != targetProfileId) {
                    Log.d(
                        TAG,
                        "Ignoring watch_progress_sync: active profile ${activeProfile?.id} != $targetProfileId"
                    )
                    return
                }

                // The profile check happens on the callback thread when the message arrives; only
                // the insert runs later on the IO scope.
                scope.launch {
                    try {
                        val db = AppDatabase.getInstance(applicationContext)
                        // For a series, stream_id fills both seriesId and streamId. A content type
                        // other than "movie" or "series" writes nothing but still refreshes the
                        // cache and broadcasts.
                        when (contentType) {
                            "movie" -> db.movieWatchProgressDao().insert(
                                MovieWatchProgressEntity(
                                    profileId = targetProfileId,
                                    tmdbId = contentId,
                                    streamId = streamId,
                                    progressSeconds = progressSeconds,
                                    durationSeconds = durationSeconds,
                                    progressPercent = progressPercentage,
                                    title = title,
                                    posterPath = posterPath,
                                    backdropPath = backdropPath,
                                )
                            )
                            "series" -> db.seriesWatchProgressDao().insert(
                                SeriesWatchProgressEntity(
                                    profileId = targetProfileId,
                                    tmdbId = contentId,
                                    seriesId = streamId,
                                    streamId = streamId,
                                    seasonNumber = seasonNumber,
                                    episodeNumber = episodeNumber,
                                    progressSeconds = progressSeconds,
                                    durationSeconds = durationSeconds,
                                    progressPercent = progressPercentage,
                                    title = title,
                                    posterPath = posterPath,
                                    backdropPath = backdropPath,
                                )
                            )
                        }
                        // Refresh the cache and notify listeners
                        WatchProgressRepository.refreshCache(applicationContext)
                        // The broadcast has no extras, so receivers must reread progress, for
                        // example from the refreshed cache.
                        val intent = Intent("com.brivetor.xtreamplayer.WATCH_PROGRESS_SYNC")
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                        Log.d(TAG, "Watch progress sync applied and broadcast sent")
                    } catch (e: Exception) {
                        // Only the message text is logged; the exception is swallowed and no
                        // broadcast is sent.
                        Log.e(TAG, "Error applying watch progress sync: ${e.message}")
                    }
                }
            }

            "category_prefs_changed" -> {
                val targetProfileId = data["profile_id"]?.toIntOrNull() ?: return

                // Only apply if the target profile is the active one on this device.
                val activeProfile = ProfileRepository.activeProfile
                if (activeProfile?.id != targetProfileId) {
                    Log.d(TAG, "Ignoring category_prefs_changed: active profile ${activeProfile?.id} != $targetProfileId")
                    return
                }

                Log.d(TAG, "Category prefs changed on another device for profile=$targetProfileId — syncing")
                // A profile that has never synced reads as 0L, which makes the computed wait
                // negative and therefore zero.
                val now = System.currentTimeMillis()
                val last = lastCategoryPrefsSyncByProfile[targetProfileId] ?: 0L
                // If a sync is already running or waiting, flag it so one more fetch follows the current one.
                if (pendingCategoryPrefsSync.put(targetProfileId, true) != null) {
                    Log.d(TAG, "category_prefs_changed coalesced (sync already pending) profile=$targetProfileId")
                    return
                }
                // Clamped to zero, so a message arriving after the window has passed starts
                // fetching immediately.
                val waitMs = (CATEGORY_PREFS_COALESCE_MS - (now - last)).coerceAtLeast(0L)
                scope.launch {
                    try {
                        if (waitMs > 0L) delay(waitMs)
                        // After each fetch, the loop exits only if the flag is still false, which
                        // removes it atomically. If any message set it back to true during the
                        // fetch, the loop repeats at once, without another coalesce wait.
                        do {
                            // false marks the fetch as running; a new message sets it back to true.
                            pendingCategoryPrefsSync[targetProfileId] = false
                            // Fetch current prefs from the server via the repository.
                            CategoryPreferenceRepository.syncFromServer(applicationContext)
                            // Called after every sync and before the broadcast is sent.
                            CategoryPreferenceRepository.bumpVisibilityVersion()

                            val intent = Intent("com.brivetor.xtreamplayer.CATEGORY_PREFS_CHANGED")
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                            // The time is recorded after the fetch finishes, so the coalesce
                            // window is measured from the end of the last sync.
                            lastCategoryPrefsSyncByProfile[targetProfileId] = System.currentTimeMillis()
                            Log.d(TAG, "category_prefs_changed: synced and broadcast sent")
                        } while (!pendingCategoryPrefsSync.remove(targetProfileId, false))
                    } catch (e: Exception) {
                        Log.e(TAG, "Error handling category_prefs_changed: ${e.message}")
                    } finally {
                        // The unconditional removal means an exception cannot leave a stale flag
                        // that would make every later message for this profile coalesce into
                        // nothing.
                        pendingCategoryPrefsSync.remove(targetProfileId)
                    }
                }
            }

            "playlist_sync_changed" -> {
                // This handler has no profile check and no coalescing, so each message triggers
                // its own visibility fetch.
                Log.d(TAG, "Playlist sync changed on server — refreshing visibility")
                scope.launch {
                    try {
                        ChannelRepository.fetchAndCacheVisibility(applicationContext)
                        LocalBroadcastManager.getInstance(applicationContext)
                            .sendBroadcast(Intent("com.brivetor.xtreamplayer.PLAYLIST_SYNC_CHANGED"))
                        Log.d(TAG, "playlist_sync_changed: visibility updated and broadcast sent")
                    } catch (e: Exception) {
                        Log.e(TAG, "Error handling playlist_sync_changed", e)
                    }
                }
            }

            else -> {
                // This branch also catches messages that have no "type" key, which are logged as
                // null.
                Log.w(TAG, "Unknown FCM message type: $messageType")
            }
        }
    }
}
