/*
 * Keeps a per-profile watchlist in the local database and mirrors each change to a backend over
 * HTTP and, when a preference allows, to Trakt. add and remove write locally first and then call
 * the private sync helpers. Those helpers skip silently when no auth token is stored and only log
 * failures, so nothing here rolls back local state. syncFromServer reconciles the active profile's
 * list by matching items on tmdbId plus contentType. It pulls server items that are missing
 * locally and pushes local items that are missing on the server. Public calls switch to the IO
 * dispatcher because database access and blocking OkHttp calls run inline.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.WatchlistEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * A singleton, so every caller shares one client and one gson instance.
 */
object WatchlistRepository {

    private const val TAG = "WatchlistRepo"
    private const val BASE_URL = "https://backend.example/api"

    /**
     * The single client used by every request, with a 15 second connect timeout and a 30 second
     * read timeout.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    /**
     * Returns null when no token is stored, which turns every server call below into a no-op.
     */
    private fun getAuthToken(context: Context): String? {
        return SecurePrefs.getAnyDeviceOrAuthToken(context)
    }

    /**
     * The shape of one item in the server's get response, with snake_case JSON keys mapped through
     * SerializedName.
     */
    data class ServerWatchlistItem(
        @SerializedName("tmdb_id") val tmdbId: Int,
        @SerializedName("content_type") val contentType: String,
        @SerializedName("stream_id") val streamId: Int,
        @SerializedName("series_id") val seriesId: Int?,
        val title: String?,
        @SerializedName("poster_path") val posterPath: String?,
        @SerializedName("backdrop_path") val backdropPath: String?,
        @SerializedName("last_known_season") val lastKnownSeason: Int?,
        @SerializedName("last_known_episode") val lastKnownEpisode: Int?,
        @SerializedName("added_at") val addedAt: Long
    )

    /**
     * items may be null, and syncFromServer treats null and empty alike.
     */
    data class ServerResponse(
        val success: Boolean,
        val items: List<ServerWatchlistItem>?
    )

    // ── Server sync ────────────────────────────────────────────────────

    private suspend fun syncAddToServer(context: Context, entity: WatchlistEntity) {
        /**
         * With no token the add stays local only and raises no error.
         */
        val authToken = getAuthToken(context) ?: return
        try {
            val json = gson.toJson(mapOf(
                "profile_id" to entity.profileId,
                "tmdb_id" to entity.tmdbId,
                "content_type" to entity.contentType,
                "stream_id" to entity.streamId,
                "series_id" to entity.seriesId,
                "title" to entity.title,
                "poster_path" to entity.posterPath,
                "backdrop_path" to entity.backdropPath,
                "last_known_season" to entity.lastKnownSeason,
                "last_known_episode" to entity.lastKnownEpisode,
                "added_at" to entity.addedAt
            ))
            val request = Request.Builder()
                .url("$BASE_URL/watchlist.php?action=add")
                .addHeader("Authorization", "Bearer $authToken")
                .post(json.toRequestBody("application/json".toMediaType()))
                .build()
            // execute() blocks the calling thread, which is acceptable because callers are already
            // on Dispatchers.IO. use closes the response, and a non-2xx code is only logged.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "Failed to sync add watchlist item: ${response.code}")
                }
            }
        } catch (e: Exception) {
            // Network and serialization exceptions are swallowed here, so a failed push never
            // reaches add or syncFromServer.
            CommonUtils.logError("Error syncing add watchlist: ", e.message, TAG)
        }
    }

    /**
     * Removal is keyed only by profile, tmdb id and content type, the same triple the local DAO
     * uses.
     */
    private suspend fun syncRemoveToServer(context: Context, profileId: Int, tmdbId: Int, contentType: String) {
        val authToken = getAuthToken(context) ?: return
        try {
            val json = gson.toJson(mapOf(
                "profile_id" to profileId,
                "tmdb_id" to tmdbId,
                "content_type" to contentType
            ))
            val request = Request.Builder()
                .url("$BASE_URL/watchlist.php?action=remove")
                .addHeader("Authorization", "Bearer $authToken")
                .post(json.toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "Failed to sync remove watchlist item: ${response.code}")
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error syncing remove watchlist: ", e.message, TAG)
        }
    }

    /**
     * The steps run in order: local insert, then backend, then Trakt. Each step runs even if an
     * earlier network call failed, because the helpers swallow their errors.
     */
    suspend fun add(context: Context, entity: WatchlistEntity) = withContext(Dispatchers.IO) {
        val db = AppDatabase.getInstance(context)
        db.watchlistDao().insert(entity)

        // Sync to server
        syncAddToServer(context, entity)

        // Trakt auto-sync, only if Trakt watchlist is enabled
        val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // The preference defaults to true, so Trakt sync runs unless it was switched off. Year is
        // passed as null, and a null title becomes an empty string.
        if (prefs.getBoolean("trakt_watchlist_enabled", true)) {
            TraktManager.syncAddToTrakt(
                context = context,
                tmdbId = entity.tmdbId,
                title = entity.title ?: "",
                year = null,
                contentType = entity.contentType
            )
        }
    }

    /**
     * Reads only the local database and makes no server call.
     */
    suspend fun getAllForProfile(context: Context, profileId: Int): List<WatchlistEntity> = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).watchlistDao().getAllForProfile(profileId)
    }

    suspend fun isInWatchlist(context: Context, profileId: Int, tmdbId: Int, contentType: String): Boolean = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).watchlistDao().isInWatchlist(profileId, tmdbId, contentType)
    }

    suspend fun remove(context: Context, profileId: Int, tmdbId: Int, contentType: String) = withContext(Dispatchers.IO) {
        val db = AppDatabase.getInstance(context)

        // Capture the title before deleting (for Trakt sync)
        var title: String? = null
        // The title has to be read before the delete, because the row is gone afterwards.
        val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("trakt_watchlist_enabled", true)) {
            // When the preference is off, title stays null, which also skips the Trakt call below.
            // A missing row or a null title skips it as well.
            val entity = db.watchlistDao().get(profileId, tmdbId, contentType)
            title = entity?.title
        }

        // The local delete happens before the server call, so the item disappears locally even if
        // the backend request fails.
        db.watchlistDao().remove(profileId, tmdbId, contentType)

        // Sync to server
        syncRemoveToServer(context, profileId, tmdbId, contentType)

        // Trakt auto-sync removal, only if Trakt watchlist is enabled
        if (title != null) {
            TraktManager.syncRemoveFromTrakt(
                context = context,
                tmdbId = tmdbId,
                title = title,
                contentType = contentType
            )
        }
    }

    /**
     * Only the active profile is synced. With no active profile or no token, the method returns
     * without doing anything.
     */
    suspend fun syncFromServer(context: Context) {
        withContext(Dispatchers.IO) {
            val profile = ProfileRepository.getActiveProfile() ?: return@withContext
            val profileId = profile.id

            val authToken = getAuthToken(context) ?: return@withContext

            try {
                val request = Request.Builder()
                    .url("$BASE_URL/watchlist.php?action=get&profile_id=$profileId")
                    .addHeader("Authorization", "Bearer $authToken")
                    .get()
                    .build()

                // A non-2xx response exits before any local change is made.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Log.e(TAG, "Failed to fetch watchlist from server: ${response.code}")
                        return@withContext
                    }

                    val body = response.body ?: return@withContext
                    val responseBody = body.string()
                    val serverData = gson.fromJson(responseBody, ServerResponse::class.java)

                    val db = AppDatabase.getInstance(context)
                    // success=false logs a warning and stops. success with null or empty items
                    // means the server holds nothing for this profile.
                    if (!serverData.success || serverData.items.isNullOrEmpty()) {
                        if (!serverData.success) {
                            Log.w(TAG, "Unexpected server response for watchlist")
                            return@withContext
                        }

                        // Server has no watchlist items — bulk push all local items.
                        val localItems = db.watchlistDao().getAllForProfile(profileId)
                        // Local items are pushed one request at a time, each handled independently
                        // by syncAddToServer.
                        for (item in localItems) {
                            syncAddToServer(context, item)
                        }
                        Log.d(TAG, "No watchlist on server, pushed ${localItems.size} local items")

                    } else {
                        // Merge server items into local DB
                        val localItems = db.watchlistDao().getAllForProfile(profileId)
                        // The key is "tmdbId:contentType", so 550 and "movie" give "550:movie".
                        // Because the profile is fixed, this key identifies an item within the
                        // profile.
                        val localIds = localItems.map { "${it.tmdbId}:${it.contentType}" }.toSet()
                        // associateBy keeps the last item for a key if the server repeats one.
                        val serverItemMap = serverData.items.associateBy { "${it.tmdbId}:${it.contentType}" }
                        val serverIds = serverData.items.map { "${it.tmdbId}:${it.contentType}" }.toSet()

                        // Items added on server — insert to local
                        val toAddLocally = serverIds - localIds
                        // For server keys {"1:movie","2:tv"} and local keys {"2:tv","3:movie"},
                        // "1:movie" is inserted here and "3:movie" is pushed below. Items present
                        // on both sides are left unchanged, and nothing is deleted on either side,
                        // so a removal made elsewhere does not propagate through this sync.
                        for (key in toAddLocally) {
                            val sItem = serverItemMap[key] ?: continue
                            // Server items are stored under the local active profile id, and no
                            // Trakt call is made for these inserts.
                            db.watchlistDao().insert(WatchlistEntity(
                                profileId = profileId,
                                tmdbId = sItem.tmdbId,
                                contentType = sItem.contentType,
                                streamId = sItem.streamId,
                                seriesId = sItem.seriesId,
                                title = sItem.title,
                                posterPath = sItem.posterPath,
                                backdropPath = sItem.backdropPath,
                                lastKnownSeason = sItem.lastKnownSeason,
                                lastKnownEpisode = sItem.lastKnownEpisode,
                                addedAt = sItem.addedAt
                            ))
                        }

                        // Items added locally — push to server
                        val toPush = localIds - serverIds
                        val localItemMap = localItems.associateBy { "${it.tmdbId}:${it.contentType}" }
                        for (key in toPush) {
                            // The lookup always succeeds, because localIds and localItemMap are
                            // built from the same localItems list.
                            val lItem = localItemMap[key] ?: continue
                            syncAddToServer(context, lItem)
                        }

                        Log.d(TAG, "Merged watchlist: ${toAddLocally.size} from server, ${toPush.size} pushed to server")
                    }
                }
            } catch (e: Exception) {
                // One catch covers the request, parsing and database work. An exception partway
                // through leaves any earlier inserts and pushes in place.
                CommonUtils.logError("Error syncing watchlist from server: ", e.message, TAG)
            }
        }
    }
}
