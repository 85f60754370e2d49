/*
 * Pulls the active profile's category preferences from the backend and merges them into the local
 * table, last write wins on updatedAt. Server rows without a serverId get one looked up by
 * category name. Each row is then matched to the local row with the same serverId and name. Local
 * rows being replaced are deleted by id, then all accepted rows are inserted in one batch.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity
import okhttp3.Request

internal suspend fun CategoryPreferenceRepository.syncFromServer(context: Context) {
    // With no active profile or no auth token, the function returns before any network call.
    val profileId = ProfileRepository.getActiveProfile()?.id ?: return
    val token = getAuthToken(context) ?: return

    try {
        val request = Request.Builder()
            .url("https://backend.example/api/category_preferences.php?action=get&profile_id=$profileId")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        // use closes the response; each return@use ends only this block, and so ends the sync.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.e("CategoryPrefRepo", "Failed to fetch category prefs from server: ${response.code}")
                return@use
            }

            val body = response.body?.string() ?: return@use
            val getResponse = gson.fromJson(body, CategoryPreferenceRepository.GetResponse::class.java)

            if (getResponse.success != true) return@use
            val serverPrefs = getResponse.preferences ?: return@use
            if (serverPrefs.isEmpty()) return@use

            val db = AppDatabase.getInstance(context)

            // Category name → serverId, used for server rows that carry no serverId
            val nameToServerId = mutableMapOf<String, Int>().apply {
                // The name lookup map is built only if some server row has serverId 0, which saves
                // two database reads otherwise.
                if (serverPrefs.any { it.serverId == 0 }) {
                    val localPrefs = db.categoryPreferenceDao().getByProfile(profileId)
                    db.channelDao().getAllDistinctCategories().forEach { cat ->
                        val name = cat.categoryName ?: cat.categoryId
                        putIfAbsent(name, cat.serverId)
                    }
                    localPrefs.forEach { pref ->
                        if (pref.serverId != 0) putIfAbsent(pref.categoryName, pref.serverId)
                    }
                }
            }

            // Example: a server row "Sports" with serverId 0, where channels map "Sports" to 3,
            // becomes serverId 3. An unknown name keeps 0.
            val incoming = serverPrefs.map { pref ->
                val serverId = if (pref.serverId != 0) pref.serverId
                               else nameToServerId[pref.categoryName] ?: 0
                CategoryPreferenceEntity(
                    profileId = profileId,
                    serverId = serverId,
                    categoryName = pref.categoryName,
                    isVisible = pref.isVisible,
                    sortOrder = pref.sortOrder,
                    updatedAt = pref.updatedAt
                )
            }

            // Last-write-wins: for each incoming category, compare updatedAt vs local.
            // - Local row doesn't exist yet → apply server data as-is.
            // - Server is newer or equal   → replace the local row with the server data.
            // - Local is newer             → keep local; take the server's sortOrder
            //                               if it differs.
            val existingMap = db.categoryPreferenceDao()
                .getByProfile(profileId)
                .associateBy { it.serverId to it.categoryName }

            val toInsert = mutableListOf<CategoryPreferenceEntity>()
            val conflictKeys = mutableSetOf<Pair<Int, String>>() // local rows to delete before re-inserting

            for (entity in incoming) {
                val key = entity.serverId to entity.categoryName
                val existing = existingMap[key]
                when {
                    existing == null -> {
                        toInsert.add(entity)
                    }
                    // Example: local updatedAt 200, server 150, sortOrder 2 locally and 5 on the
                    // server. The local row is kept with sortOrder 5. Equal timestamps fall to the
                    // server branch.
                    existing.updatedAt > entity.updatedAt -> {
                        // Local is newer: only override if sort order diverged
                        if (entity.sortOrder != existing.sortOrder) {
                            conflictKeys.add(key)
                            toInsert.add(existing.copy(sortOrder = entity.sortOrder))
                        }
                    }
                    else -> {
                        // Server is newer or same age → trust server
                        conflictKeys.add(key)
                        toInsert.add(entity)
                    }
                }
            }

            // Ids come from the local rows found under the same keys used to pick the conflicts.
            val idsToDelete = conflictKeys.mapNotNull { existingMap[it]?.id }
            if (idsToDelete.isNotEmpty()) {
                // Example: 1200 ids become delete calls of 500, 500 and 200.
                idsToDelete.chunked(500).forEach { db.categoryPreferenceDao().deleteByIds(it) }
            }
            if (toInsert.isNotEmpty()) {
                db.categoryPreferenceDao().insertAll(toInsert)
            }

            // kept-local counts the rows where local was newer and the sortOrder already matched.
            Log.d("CategoryPrefRepo", "syncFromServer: ${incoming.size} server prefs → " +
                    "applied=${toInsert.size}, kept-local=${incoming.size - toInsert.size}")
        }
    } catch (e: Exception) {
        // Network, parsing and database errors are all logged here and not rethrown.
        CommonUtils.logError("Error syncing category prefs from server: ", e.message, "CategoryPrefRepo")
    }
}
