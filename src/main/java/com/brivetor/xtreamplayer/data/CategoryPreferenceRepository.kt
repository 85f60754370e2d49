/*
 * Keeps each profile's category visibility and sort order in the local database and mirrors them
 * with a remote HTTP endpoint. Writes go through savePreferences, which inserts rows, bumps
 * visibilityVersion, then posts the same rows to the server. syncFromServer pulls rows back and
 * inserts them the same way. Rows that are not tied to one server carry CANONICAL_SERVER_ID, and
 * the type helpers prefix their names with the uppercased type and a colon. Reads return empty
 * results when ProfileRepository has no active profile.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object CategoryPreferenceRepository {
    private const val TAG = "CategoryPrefRepo"
    private const val BASE_URL = "https://prefs.example/api"
    /**
     * Marks rows that are not tied to one server. getHiddenCanonicalCategories filters on it, and
     * ensureCategoriesPopulated creates such rows from the per-server rows that share a name.
     */
    const val CANONICAL_SERVER_ID = -1
    /** Broadcast action for category preference changes. */
    const val ACTION_CATEGORY_PREFS_CHANGED = "com.brivetor.xtreamplayer.CATEGORY_PREFS_CHANGED"

    /**
     * Both sync methods call execute(), which blocks, so they must run off the main thread.
     * syncFromServer switches to Dispatchers.IO itself, while syncToServer relies on its caller.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    internal val gson = Gson()

    @Volatile var visibilityVersion = 0
        private set

    /**
     * The ++ is a read-modify-write, so synchronizing keeps concurrent bumps from IO threads from
     * losing increments.
     */
    @Synchronized
    fun bumpVisibilityVersion() {
        visibilityVersion++
    }

    /**
     * A null token makes both sync methods return without a network call.
     */
    internal fun getAuthToken(context: Context): String? {
        return SecurePrefs.getAnyDeviceOrAuthToken(context)
    }

    /**
     * Names of the hidden canonical categories of [type], without the
     * "TYPE:" prefix they are stored with.
     */
    suspend fun getHiddenCanonicalCategories(
        context: Context,
        type: String,
    ): Set<String> {
        return withContext(Dispatchers.IO) {
            val hidden = mutableSetOf<String>()
            // For type "live" the prefix is "LIVE:", so a hidden canonical row named "LIVE:News"
            // yields "News". Visible rows and per-server rows are skipped.
            val typePrefix = type.uppercase() + ":"
            val prefs = getPreferences(context)
            for (p in prefs) {
                if (p.isVisible) continue
                if (p.serverId != CANONICAL_SERVER_ID) continue
                if (p.categoryName.startsWith(typePrefix)) {
                    hidden.add(p.categoryName.removePrefix(typePrefix))
                }
            }
            hidden
        }
    }

    /** Stores the canonical order and visibility of the [orderedNames] of [type] for the active profile. */
    suspend fun saveHiddenCanonicalCategories(
        context: Context,
        type: String,
        hiddenNames: Set<String>,
        orderedNames: List<String>,
    ) {
        // Without an active profile nothing is stored or synced.
        val profile = ProfileRepository.getActiveProfile() ?: return
        val profileId = profile.id
        val now = System.currentTimeMillis()
        val typePrefix = type.uppercase() + ":"
        // For orderedNames ["A","B","C"] and hiddenNames {"B"} this builds A(sortOrder 0,
        // visible), B(1, hidden) and C(2, visible). A hidden name missing from orderedNames gets
        // no row at all.
        val prefs = orderedNames.mapIndexed { index, name ->
            CategoryPreferenceEntity(
                profileId = profileId,
                serverId = CANONICAL_SERVER_ID,
                categoryName = typePrefix + name,
                isVisible = !hiddenNames.contains(name),
                sortOrder = index,
                updatedAt = now,
            )
        }
        savePreferences(context, prefs)
    }

    /**
     * The local insert and version bump happen even without an active profile. The network sync
     * runs inside this IO block, so the caller waits for it to finish.
     */
    suspend fun savePreferences(context: Context, prefs: List<CategoryPreferenceEntity>) {
        withContext(Dispatchers.IO) {
            val db = AppDatabase.getInstance(context)
            db.categoryPreferenceDao().insertAll(prefs)
            bumpVisibilityVersion()
            // Without an active profile the rows stay local only. Sync errors are logged inside
            // syncToServer and not thrown here.
            val profileId = ProfileRepository.getActiveProfile()?.id ?: return@withContext
            syncToServer(context, profileId, prefs)
        }
    }

    suspend fun getVisiblePreferences(context: Context): List<CategoryPreferenceEntity> {
        return withContext(Dispatchers.IO) {
            val profileId = ProfileRepository.getActiveProfile()?.id ?: return@withContext emptyList()
            val db = AppDatabase.getInstance(context)
            db.categoryPreferenceDao().getVisibleByProfile(profileId)
        }
    }

    suspend fun getPreferences(context: Context): List<CategoryPreferenceEntity> {
        return withContext(Dispatchers.IO) {
            val profileId = ProfileRepository.getActiveProfile()?.id ?: return@withContext emptyList()
            val db = AppDatabase.getInstance(context)
            db.categoryPreferenceDao().getByProfile(profileId)
        }
    }

    /**
     * Canonical rows end up under key -1, next to one list per real server id.
     */
    suspend fun getPreferencesGroupedByServer(context: Context): Map<Int, List<CategoryPreferenceEntity>> {
        return withContext(Dispatchers.IO) {
            val all = getPreferences(context)
            all.groupBy { it.serverId }
        }
    }

    /**
     * Adds a canonical row for every category that so far only has
     * per-server rows. Returns the number of rows added.
     */
    suspend fun ensureCategoriesPopulated(context: Context): Int {
        return withContext(Dispatchers.IO) {
            // Merged holds the values a canonical row would get for one category name.
            data class Merged(
                val isVisible: Boolean,
                val sortOrder: Int,
                val ids: List<Long>,
                val canonicalId: Long?,
            )

            val profileId = ProfileRepository.getActiveProfile()?.id ?: return@withContext 0
            val dao = AppDatabase.getInstance(context).categoryPreferenceDao()
            val now = System.currentTimeMillis()
            // Suppose "News" has a row for server 1 (hidden, sortOrder 4) and one for server 2
            // (visible, sortOrder 2), with no canonical row. The merged result is visible, because
            // any row is visible, with sortOrder 2, the minimum. When a canonical row exists, its
            // own values are used and nothing new is built.
            val merged = dao.getByProfile(profileId)
                .groupBy { it.categoryName }
                .mapValues { (_, rows) ->
                    val canonical = rows.firstOrNull { it.serverId == CANONICAL_SERVER_ID }
                    Merged(
                        isVisible = canonical?.isVisible ?: rows.any { it.isVisible },
                        sortOrder = canonical?.sortOrder ?: rows.minOf { it.sortOrder },
                        ids = rows.map { it.id },
                        canonicalId = canonical?.id,
                    )
                }
            val missing = merged
                .filterValues { it.canonicalId == null }
                .map { (name, m) ->
                    CategoryPreferenceEntity(
                        profileId = profileId,
                        serverId = CANONICAL_SERVER_ID,
                        categoryName = name,
                        isVisible = m.isVisible,
                        sortOrder = m.sortOrder,
                        updatedAt = now,
                    )
                }
            // The version is bumped only when rows were added. The returned count is 0 when every
            // name already has a canonical row.
            if (missing.isNotEmpty()) {
                dao.insertAll(missing)
                bumpVisibilityVersion()
            }
            missing.size
        }
    }

    /** Pull category preferences from the server for the active profile. */
    suspend fun syncFromServer(context: Context) {
        withContext(Dispatchers.IO) {
            val profileId = ProfileRepository.getActiveProfile()?.id ?: return@withContext

            // A missing profile or token ends the sync silently.
            val token = getAuthToken(context) ?: return@withContext
            try {
                val url = "$BASE_URL/category_preferences.php?action=get&profile_id=$profileId"
                val request = Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "Bearer $token")
                    .get()
                    .build()

                // use() closes the response. A non-success status, missing body or success=false
                // leaves local data unchanged.
                client.newCall(request).execute().use { resp ->
                    if (!resp.isSuccessful) return@withContext
                    val body = resp.body?.string() ?: return@withContext
                    val result = gson.fromJson(body, GetResponse::class.java)
                    if (result == null || !result.success) return@withContext
                    // A null preferences list becomes an empty insert, which still bumps the
                    // version. Rows keep the server's updatedAt instead of the current time.
                    val prefs = result.preferences.orEmpty().map { serverPref ->
                        CategoryPreferenceEntity(
                            profileId = profileId,
                            serverId = serverPref.serverId,
                            categoryName = serverPref.categoryName,
                            isVisible = serverPref.isVisible,
                            sortOrder = serverPref.sortOrder,
                            updatedAt = serverPref.updatedAt,
                        )
                    }
                    val db = AppDatabase.getInstance(context)
                    db.categoryPreferenceDao().insertAll(prefs)
                    bumpVisibilityVersion()
                }
            } catch (e: Exception) {
                // Failures are only logged, so callers cannot tell a failed sync from one that
                // changed nothing.
                CommonUtils.logError("Error syncing category prefs from server: ", e.message, TAG)
            }
        }
    }

    /**
     * The network call blocks the calling thread. savePreferences invokes this within
     * Dispatchers.IO.
     */
    internal suspend fun syncToServer(context: Context, profileId: Int, prefs: List<CategoryPreferenceEntity>) {
        val token = getAuthToken(context) ?: return
        try {
            // The payload is {"profile_id", "preferences": [...]}, plus an optional
            // "source_device_id". The entry keys match the @SerializedName keys of ServerPref,
            // which syncFromServer reads back.
            val json = JsonObject().apply {
                addProperty("profile_id", profileId)
                add("preferences", gson.toJsonTree(prefs.map {
                    mapOf(
                        "server_id" to it.serverId,
                        "category_name" to it.categoryName,
                        "is_visible" to it.isVisible,
                        "sort_order" to it.sortOrder,
                        "updated_at" to it.updatedAt,
                    )
                }))
                // The device token is sent only when it is non-empty.
                val deviceToken = SecurePrefs.getDeviceToken(context)
                if (!deviceToken.isNullOrEmpty()) addProperty("source_device_id", deviceToken)
            }
            val req = Request.Builder()
                .url("$BASE_URL/category_preferences.php?action=save")
                .addHeader("Authorization", "Bearer $token")
                .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
                .build()
            // A failed response is logged with its status code and body, and there is no retry.
            client.newCall(req).execute().use {
                if (it.isSuccessful) Log.d(TAG, "Synced ${prefs.size} category prefs to server")
                else Log.e(TAG, "Failed to sync category prefs: ${it.code} — ${it.body?.string() ?: "(no body)"}")
            }
        } catch (e: Exception) { CommonUtils.logError("Error syncing category prefs to server: ", e.message, TAG) }
    }

    /**
     * One element of the "preferences" array in the get response, mapped by its snake_case JSON
     * keys.
     */
    data class ServerPref(
        @SerializedName("server_id") val serverId: Int = 0,
        @SerializedName("category_name") val categoryName: String,
        @SerializedName("is_visible") val isVisible: Boolean,
        @SerializedName("sort_order") val sortOrder: Int,
        @SerializedName("updated_at") val updatedAt: Long,
    )

    /**
     * Top-level shape of the get response. syncFromServer ignores it when success is false or the
     * parse returns null.
     */
    data class GetResponse(
        val success: Boolean,
        val preferences: List<ServerPref>?,
    )

}
