/*
 * Keeps each profile's favourite channel names in three places: a concurrent in-memory set for
 * instant lookups, a Room table for persistence, and a remote endpoint for sync. Every public
 * suspend method first calls ProfileRepository.ensureActiveProfile and then reads activeProfile.
 * When there is no active profile, it returns early with false, an empty list or nothing. A toggle
 * writes Room first, then memory, then makes a best-effort HTTP call whose failures are only
 * logged. isFavourite and getFavouriteNames read memory alone, so loadFavourites or syncFromServer
 * must fill the set first.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FavouriteChannelEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Favourite channels repository.
 * In-memory set for instant UI checks + Room for local persistence + server sync.
 * Favourites are stored per-profile — each profile gets its own list.
 *
 * All favourite operations are scoped to the ACTIVE profile automatically.
 */
object FavouriteRepository {

    /**
     * Shared root for all four endpoints; the action query parameter on profiles.php selects add,
     * remove, reorder or list.
     */
    private const val BASE_URL = "https://backend.example/api"
    private const val TAG = "FavouriteRepo"
    /**
     * One client serves every request, and execute() is blocking, so each sync call can hold an IO
     * thread for up to 15 s to connect plus 30 s per read.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    /**
     * Used both to serialize request maps and to parse ServerResponse.
     */
    private val gson = Gson()

    // In-memory set for fast UI checks — cleared and reloaded from Room
    internal val favouriteNames: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    /**
     * Toggle favourite status for a channel.
     * Returns the NEW state: true = now favourite, false = now unfavourite.
     * Scoped to active profile.
     */
    suspend fun toggleFavourite(context: Context, channelName: String): Boolean =
        withContext(Dispatchers.IO) {
            // Must run before activeProfile is read; without a profile nothing is written and the
            // method returns false.
            ProfileRepository.ensureActiveProfile(context)
            val profile = ProfileRepository.activeProfile ?: return@withContext false
            val profileId = profile.id
            val dao = AppDatabase.getInstance(context).favouriteChannelDao()
            // Current state comes from Room, not from the in-memory set, so the toggle is correct
            // even if loadFavourites has not run yet.
            val isCurrentlyFavourite = dao.isFavourite(profileId, channelName)

            // Example: "News" is absent for profile 3, so a row is inserted, "News" is added to
            // memory, add_favourite is posted and true is returned; a second call deletes it and
            // returns false.
            if (!isCurrentlyFavourite) {
                // Add to favourites
                dao.insert(
                    FavouriteChannelEntity(
                        channelName = channelName,
                        profileId = profileId
                    )
                )
                // Memory is updated before the network call, so isFavourite reflects the new state
                // while the server request is still pending.
                favouriteNames.add(channelName)
                // Sync add to server
                syncAddToServer(context, profileId, channelName)
            } else {
                // Remove from favourites
                dao.delete(profileId, channelName)
                // Removal mirrors the add path; only this profile's row is deleted, and rows for
                // other profiles keep the same name.
                favouriteNames.remove(channelName)
                // Sync remove to server
                syncRemoveToServer(context, profileId, channelName)
            }

            // The result is the negation of the state read before the change; a failed server sync
            // does not alter it.
            !isCurrentlyFavourite // return new state
        }

    /**
     * Sync favourites from remote server for the active profile.
     * Fetches server favourites and merges with local Room DB.
     */
    suspend fun syncFromServer(context: Context) {
        withContext(Dispatchers.IO) {
            ProfileRepository.ensureActiveProfile(context)
            val profile = ProfileRepository.activeProfile ?: return@withContext
            val profileId = profile.id
            // With no token the method returns without contacting the server and without reloading
            // memory from Room.
            val authToken = getAuthToken(context) ?: return@withContext

            try {
                val request = Request.Builder()
                    .url("$BASE_URL/profiles.php?action=favourites&profile_id=$profileId")
                    .addHeader("Authorization", "Bearer $authToken")
                    .get()
                    .build()

                // use closes the response body on every path, including the early returns inside
                // the block.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Log.e(TAG, "Failed to fetch favourites from server: ${response.code}")
                        // A non-2xx status leaves Room and the in-memory set exactly as they were.
                        return@withContext
                    }

                    val body = response.body?.string()
                        ?: return@withContext
                    // Malformed JSON throws here and is caught below with the other failures.
                    val serverResponse = gson.fromJson(body, ServerResponse::class.java)

                    // Three outcomes: a non-empty list is merged, an empty or null list with
                    // success causes local names to be pushed, and success=false is only logged.
                    if (serverResponse.success && !serverResponse.favourites.isNullOrEmpty()) {
                        val dao = AppDatabase.getInstance(context).favouriteChannelDao()

                        // Build sets for diff
                        val localNames = dao.getFavouriteNames(profileId).toSet()
                        // Worked diff: local {A,B} and server {B,C} give onlyOnServer {C},
                        // onlyInLocal {A} and intersection {B}.
                        val serverNames = serverResponse.favourites.map { it.channelName }.toSet()
                        // If the server lists a name twice, associateBy keeps the last entry for
                        // it.
                        val fav = serverResponse.favourites.associateBy { it.channelName }

                        // Server favourites not in local → merge into local
                        val onlyOnServer = serverNames - localNames
                        // Local favourites not on server → push to server
                        val onlyInLocal = localNames - serverNames

                        // 1. Import server favourites that are missing locally
                        for (name in onlyOnServer) {
                            val item = fav[name] ?: continue
                            // Imported rows take the server's addedAt and sortOrder rather than
                            // local defaults.
                            dao.insert(
                                FavouriteChannelEntity(
                                    channelName = item.channelName,
                                    profileId = profileId,
                                    addedAt = item.addedAt,
                                    sortOrder = item.sortOrder
                                )
                            )
                        }

                        // 2. Update sort orders for items in both sets
                        for (name in serverNames.intersect(localNames)) {
                            val item = fav[name] ?: continue
                            // For names on both sides the server's sort order overwrites the local
                            // one.
                            dao.updateSortOrder(profileId, name, item.sortOrder)
                        }

                        // 3. Push local-only favourites UP to server (sync the diff)
                        for (name in onlyInLocal) {
                            // Pushes are sequential blocking POSTs, one per local-only name;
                            // nothing is deleted locally or remotely during a merge.
                            syncAddToServer(context, profileId, name)
                        }

                        // Update in-memory set with merged local favourites
                        val mergedNames = dao.getFavouriteNames(profileId)
                        favouriteNames.clear()
                        favouriteNames.addAll(mergedNames)
                        Log.d(
                            TAG,
                            "Merged favourites: ${onlyOnServer.size} from server, " +
                                    "${onlyInLocal.size} pushed to server, ${mergedNames.size} total"
                        )
                    } else if (serverResponse.success) {
                        // Server returned no favourites — push all in-memory favourites to server
                        val localNames = favouriteNames.toSet()
                        // This branch pushes the in-memory set, not the Room table, so it only
                        // sends names that an earlier load or toggle put there.
                        for (name in localNames) {
                            syncAddToServer(context, profileId, name)
                        }
                        Log.d(TAG, "No favourites on server, pushed ${localNames.size} local favourites")
                    } else {
                        // success=false leaves all local state untouched.
                        Log.w(TAG, "Unexpected server response for favourites")
                    }
                }
            } catch (e: Exception) {
                // Network, I/O and parsing failures all end here; the caller returns normally, and
                // any rows inserted before the failure stay.
                CommonUtils.logError("Error syncing favourites from server: ", e.message, TAG)
            }
        }
    }

    /**
     * Request body example: {"profile_id":3,"channel_name":"News"}. A missing token skips the call
     * silently, and errors are only logged, so the caller never learns of a failure.
     */
    private suspend fun syncAddToServer(context: Context, profileId: Int, channelName: String) {
        val authToken = getAuthToken(context) ?: return
        try {
            val json = gson.toJson(mapOf("profile_id" to profileId, "channel_name" to channelName))
            val request = Request.Builder()
                .url("$BASE_URL/profiles.php?action=add_favourite")
                .addHeader("Authorization", "Bearer $authToken")
                .post(json.toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "Failed to sync add favourite: ${response.code}")
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error syncing add favourite: ", e.message, TAG)
        }
    }

    /**
     * Same body shape and error handling as syncAddToServer, posted to the remove_favourite
     * action.
     */
    private suspend fun syncRemoveToServer(context: Context, profileId: Int, channelName: String) {
        val authToken = getAuthToken(context) ?: return
        try {
            val json = gson.toJson(mapOf("profile_id" to profileId, "channel_name" to channelName))
            val request = Request.Builder()
                .url("$BASE_URL/profiles.php?action=remove_favourite")
                .addHeader("Authorization", "Bearer $authToken")
                .post(json.toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "Failed to sync remove favourite: ${response.code}")
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error syncing remove favourite: ", e.message, TAG)
        }
    }

    /** Get all favourite channel names (in-memory, instant). */
    fun getFavouriteNames(): Set<String> = favouriteNames.toSet()

    /** Get ordered favourite names from Room DB. */
    suspend fun getOrderedFavouriteNames(context: Context): List<String> =
        withContext(Dispatchers.IO) {
            // Reads Room directly, so it works before loadFavourites has filled memory; the order
            // is whatever the DAO query returns.
            ProfileRepository.ensureActiveProfile(context)
            val profile = ProfileRepository.activeProfile
            // An empty list here means there is no active profile, not necessarily that there are
            // no favourites.
            if (profile == null) return@withContext emptyList()
            AppDatabase.getInstance(context).favouriteChannelDao().getFavouriteNames(profile.id)
        }

    /** Check if a channel is in favourites (in-memory check, instant). */
    fun isFavourite(channelName: String): Boolean = channelName in favouriteNames

    /** Load favourites from Room DB into memory for the active profile. */
    suspend fun loadFavourites(context: Context) {
        withContext(Dispatchers.IO) {
            ProfileRepository.ensureActiveProfile(context)
            val profile = ProfileRepository.activeProfile ?: return@withContext
            val names = AppDatabase.getInstance(context).favouriteChannelDao()
                .getFavouriteNames(profile.id)
            // Replaces the whole set, so after a profile switch the previous profile's names no
            // longer answer isFavourite.
            favouriteNames.clear()
            favouriteNames.addAll(names)
            Log.i(TAG, "Loaded " + names.size + " favourites into memory")
        }
    }

    /** Save new favourite order for the active profile. */
    suspend fun saveFavouriteOrder(context: Context, orderedNames: List<String>) {
        withContext(Dispatchers.IO) {
            ProfileRepository.ensureActiveProfile(context)
            val profile = ProfileRepository.activeProfile ?: return@withContext
            val profileId = profile.id
            val dao = AppDatabase.getInstance(context).favouriteChannelDao()
            // A list's position becomes its sortOrder: ["A","B","C"] stores A=0, B=1, C=2; names
            // not in the list keep their stored order.
            orderedNames.forEachIndexed { index, name ->
                dao.updateSortOrder(profileId, name, index)
            }
            Log.i(TAG, "Saved favourite order: " + orderedNames.size + " channels")

            // Sync order update to server
            syncOrderToServer(context, profileId, orderedNames)
        }
    }

    private suspend fun syncOrderToServer(context: Context, profileId: Int, order: List<String>) {
        val authToken = getAuthToken(context) ?: return
        try {
            // Body example: {"profile_id":3,"order":["A","B","C"]}; the key order follows mapOf's
            // insertion order.
            val json = gson.toJson(mapOf("profile_id" to profileId, "order" to order))
            val request = Request.Builder()
                .url("$BASE_URL/profiles.php?action=update_favourite_order")
                .addHeader("Authorization", "Bearer $authToken")
                .post(json.toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "Failed to sync favourite order: ${response.code}")
                } else {
                    Log.d(TAG, "Synced favourite order to server: ${order.size} channels")
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error syncing favourite order: ", e.message, TAG)
        }
    }

    /**
     * A null result disables every server call in this object, while Room and memory still update.
     */
    private fun getAuthToken(context: Context): String? = SecurePrefs.getAnyDeviceOrAuthToken(context)

    // ── Data classes ────────────────────────────────

    data class ServerFavourite(
        @SerializedName("channel_name") val channelName: String,
        @SerializedName("added_at") val addedAt: Long,
        @SerializedName("sort_order") val sortOrder: Int = 0
    )

    /**
     * favourites is nullable because the server may omit it; null and empty both take the
     * push-local branch when success is true.
     */
    data class ServerResponse(
        val success: Boolean,
        val favourites: List<ServerFavourite>?
    )
}
