package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ChannelRepository.processChannels(
    context: Context,
    liveStreams: List<LiveStream>,
    serverId: Int,
    categories: List<Category>,
    onProgress: ((current: Int, total: Int) -> Unit)? = null
) {
  withContext(Dispatchers.IO) {
    // getAndSet claims the flag atomically, so a second concurrent call returns without storing
    // anything; its streams are dropped, not queued. The finally block below releases the flag.
    if (isProcessing.getAndSet(true)) {
        android.util.Log.w("ChannelRepository", "Already processing channels, skipping")
        return@withContext
    }

    try {
        val db = AppDatabase.getInstance(context)

                android.util.Log.d("ChannelRepository", "Storing ${liveStreams.size} provider streams (1 row per stream, serverId=$serverId)")
                // Category names are stored inline on every channel row; the categoryId→category map
                // is built in memory only.
                val categoryNameByProviderId = categories.associateBy { it.categoryId }
                android.util.Log.d("ChannelRepository", "Categories from provider: ${categories.size} (stored inline per channel, no channel_groups table)")
                // All rows are written in one transaction, so a failure in processChannelsBatch rolls back
                // the whole batch instead of leaving a partial import.
                db.withTransaction {
                    processChannelsBatch(serverId, db, liveStreams, onProgress, liveStreams.size, categoryNameByProviderId)
                }

                val total = liveStreams.size
                android.util.Log.d("ChannelRepository", "Saved $total provider streams")
                // Reports completion only after the commit, even if processChannelsBatch already reported
                // progress.
                onProgress?.invoke(total, total)

                // Playlist structure upload — runs in background after the local save.
                // Marker key is per-provider so each playlist tracks its own sync state.
                val syncPrefs = context.getSharedPreferences("playlist_sync", android.content.Context.MODE_PRIVATE)

                // Migrate older installs: if a sync was ever completed (last_check_ms>0), mark this
                // provider as already uploaded.
                if (!syncPrefs.getBoolean("upload_markers_migrated_v1", false)) {
                    // The migration runs once per install. Only the serverId being imported at
                    // that moment is marked; providers imported later still upload.
                    if (syncPrefs.getLong("last_check_ms", 0L) > 0L) {
                        syncPrefs.edit().putBoolean("uploaded_serverId_$serverId", true).apply()
                    }
                    syncPrefs.edit().putBoolean("upload_markers_migrated_v1", true).apply()
                }

                // Skip the upload if this provider was already uploaded; the server is the source of truth.
                val uploadedKey = "uploaded_serverId_$serverId"
                if (!syncPrefs.getBoolean(uploadedKey, false)) {
                    // Snapshot inputs so we can launch a fire-and-forget coroutine. Does not block the
                    // main import flow.
                    val categoriesSnapshot = categories.toList()
                    // toList copies both lists, so the background upload does not see later
                    // changes the caller makes to them.
                    val streamsSnapshot = liveStreams.toList()
                    // Read provider metadata from the in-memory credential cache, or from Room
                    // when the cache has no entry for this serverId yet.
                    val providerRow = ProviderCredentialCache.getByServerId(serverId)
                        ?: ProviderCredentialCache.resolveByServerId(context, serverId)?.takeIf { it.serverId == serverId }
                    // Falls back to a generated name when no stored provider has this serverId.
                    val providerName = providerRow?.name ?: "Playlist $serverId"
                    val providerType = providerRow?.providerType ?: "xtream"
                    // This scope is not tied to the caller, so the upload outlives it and is not
                    // cancelled with it. The marker is set only on success, so a failed upload is
                    // retried on the next import.
                    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                        val uploaded = uploadPlaylistStructure(context, serverId, providerName, providerType, categoriesSnapshot, streamsSnapshot)
                        if (uploaded) {
                            syncPrefs.edit().putBoolean(uploadedKey, true).apply()
                            Log.d("ChannelRepository", "Playlist sync upload marked complete for serverId=$serverId")
                        }
                    }
                } else {
                    android.util.Log.d("ChannelRepository", "Skipping playlist sync upload for serverId=$serverId — already uploaded; server is source of truth")
                }
    } finally {
        // Drop the in-memory raw-channel cache and release the processing flag.
        invalidateRawChannelCache()
        isProcessing.set(false)
    }
  }
}
