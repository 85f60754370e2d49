/*
 * Brings one provider's program guide into its own SQLite file and returns success, channel count
 * and program count. An existing file is kept when it is newer than the cache age, at least the
 * minimum size, and has programs ending after now. Otherwise Stalker providers log in, read the
 * stored stream ids and start per-channel enrichment in the background without waiting. Other
 * providers download XMLTV through the service's EPG manager, and load waits for its callback
 * through a deferred. If that download fails or gives zero programs, per-channel enrichment
 * starts. Status and progress go to the shared preference keys "epg_status" and "epg_progress".
 */
package com.brivetor.xtreamplayer.services

import android.util.Log

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.epg.EpgManager

/**
 * baseProgress is the overall progress value that onProgress adds this provider's share to.
 * providersWithChannels is used only for its size, which splits progress and changes the status
 * wording.
 */
internal class ProviderEpgLoader(
    private val service: EpgPreloadService,
    private val provider: ProviderInfo,
    private val epgCacheMaxAgeMs: Long,
    private val minFreshFileBytes: Long,
    private val prefs: android.content.SharedPreferences,
    private val providersWithChannels: List<ProviderInfo>,
    private val baseProgress: Int,
) {

    /**
     * A skip because of a fresh cache returns (true, 0, 0), so zero counts together with true can
     * mean "already loaded" rather than "empty".
     */
    suspend fun load(): Triple<Boolean, Int, Int> {
        // Check if EPG DB already exists and is fresh — skip re-downloading
        val epgFile = EpgRepository.getProviderEpgDbFile(service.applicationContext, provider.serverId)
        val fileExists = epgFile.exists()
        // A missing file gets the largest age, so it can never pass the freshness check, whatever
        // the cache age is.
        val fileAgeMs = if (fileExists) System.currentTimeMillis() - epgFile.lastModified() else Long.MAX_VALUE
        val fileSizeBytes = if (fileExists) epgFile.length() else 0L
        if (fileAgeMs < epgCacheMaxAgeMs && fileSizeBytes >= minFreshFileBytes) {
            // File is recent and decent-sized — but verify it actually has
            // programs airing now or in the future. If no future programs
            // exist, fall through to a fresh download.
            val nowSecTs = System.currentTimeMillis() / 1000
            // endTimestamp is compared in epoch seconds. Any error while opening or querying, such
            // as a corrupt file or a missing epg_programs table, counts as no future data and
            // leads to a fresh download.
            val hasFutureData = try {
                android.database.sqlite.SQLiteDatabase.openDatabase(
                    epgFile.absolutePath, null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE
                ).use { db ->
                    db.rawQuery(
                        "SELECT COUNT(*) FROM epg_programs WHERE endTimestamp > ?",
                        arrayOf(nowSecTs.toString())
                    ).use { c ->
                        c.moveToFirst() && c.getLong(0) > 0L
                    }
                }
            } catch (_: Exception) { false }
            if (hasFutureData) {
                android.util.Log.d("EpgPreloadService", "${provider.name} EPG file fresh (${fileAgeMs / 3600000}h old, ${fileSizeBytes / 1024}KB) — skipping")
                return Triple(true, 0, 0)
            } else {
                android.util.Log.w("EpgPreloadService", "${provider.name} EPG file is recent but has no future programs — re-downloading")
            }
        } else if (fileExists && fileSizeBytes < minFreshFileBytes) {
            // This warning covers only an undersized file. A file that exists but is older than
            // the cache age falls through to the download without a log line.
            android.util.Log.w("EpgPreloadService", "${provider.name} EPG file too small (${fileSizeBytes}B) — re-downloading")
        }

        try {
            if (provider.providerType == "stalker") {
                // Stalker: per-channel EPG enrichment for the channels
                // already imported. Fire-and-forget — don't block the
                // preloader on the portal calls.
                prefs.edit().putString("epg_status", "Loading guide for ${provider.name}...").apply()

                // If portalUrl or macAddress is null, the !! throws. The outer catch then reports
                // an EPG failure and returns (false, 0, 0).
                val api = StalkerApi(provider.portalUrl!!, provider.macAddress!!)
                if (!api.authenticate()) {
                    Log.w("EpgPreloadService", "Skipping Stalker EPG for ${provider.name} (auth failed)")
                    return Triple(false, 0, 0)
                }

                // Get the channel IDs for this Stalker provider from the database
                val db = AppDatabase.getInstance(service.applicationContext)
                val channelDao = db.channelDao()
                // A serverId of 0 or below is not scoped, so every stored stream id is enriched,
                // not just this provider's.
                val streamIds = if (provider.serverId > 0) {
                    channelDao.getStreamIdsByServerId(provider.serverId)
                } else {
                    channelDao.getAllStreamIds()
                }
                val channelIds = streamIds.map { it.toString() }

                if (channelIds.isNotEmpty()) {
                    android.util.Log.d("EpgPreloadService", "Stalker ${provider.name}: launching per-channel EPG enrichment for ${channelIds.size} channels")
                    // Fire-and-forget: do NOT await.
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        service.enrichStalkerEpgPerChannel(api, channelIds, provider.name, provider.serverId)
                    }
                    // The channel count here is the number of ids handed to the background job,
                    // and the program count is 0 because enrichment is still running. The launched
                    // scope belongs to no parent job, so the work continues after load returns.
                    return Triple(true, channelIds.size, 0)
                } else {
                    Log.w("EpgPreloadService", "Stalker ${provider.name}: no channels found for EPG enrichment")
                    return Triple(false, 0, 0)
                }
            } else {
                prefs.edit().putString("epg_status",
                    if (providersWithChannels.size > 1) "Downloading guide from ${provider.name}..."
                    else "Downloading EPG data...").apply()

                // Use a CompletableDeferred to await the async callback.
                val epgDeferred = CompletableDeferred<Triple<Boolean, Int, Int>>()
                // The download writes straight into epgFile, the same file the freshness check
                // reads. Results arrive only through the listener below.
                service.epgManager?.loadEpgFromUrl(
                    serverUrl = provider.serverUrl,
                    username = provider.username,
                    password = provider.password,
                    uniqueChannelIds = null,
                    listener = object : EpgManager.EpgLoadListener {
                        override fun onProgress(message: String, progress: Int) {
                            // The download's 0–100 progress is scaled to at most 8 points, then
                            // split across providers using integer division. For example, progress
                            // 50 gives 50*8/100 = 4, and with 2 providers baseProgress + 4/2 =
                            // baseProgress + 2. maxOf keeps the divisor at 1 or more.
                            val subFraction = (progress * 8) / 100
                            val totalProgress = baseProgress + subFraction / maxOf(1, providersWithChannels.size)
                            prefs.edit()
                                .putInt("epg_progress", totalProgress)
                                .putString("epg_status", if (providersWithChannels.size > 1) "${provider.name}: $message" else message)
                                .apply()
                        }

                        override fun onComplete(success: Boolean, channelCount: Int, programCount: Int) {
                            // CompletableDeferred takes only the first completion, so any later
                            // onComplete calls do not change the awaited result.
                            epgDeferred.complete(Triple(success, channelCount, programCount))
                        }
                    },
                    destDbFile = epgFile
                )
                // Suspends the coroutine until onComplete fires; nothing here sets a timeout.
                val (success, channelCount, programCount) = epgDeferred.await()
                if (!success) {
                    Log.w("EpgPreloadService", "XMLTV download failed for ${provider.name}; falling back to per-channel get_short_epg")

                    // Fall back to per-channel get_short_epg enrichment,
                    // fire-and-forget.
                    service.triggerXtreamPerChannelEnrichment(
                        providerName = provider.name,
                        serverId = provider.serverId,
                        serverUrl = provider.serverUrl,
                        username = provider.username,
                        password = provider.password
                    )
                    // The fallback is started but load still reports failure, because the XMLTV
                    // import itself gave no data.
                    return Triple(false, 0, 0)
                }

                Log.d("EpgPreloadService", "XMLTV EPG from ${provider.name}: $channelCount channels, $programCount programs")

                // If XMLTV succeeded but returned 0 programmes, also kick
                // per-channel enrichment for that provider.
                if (programCount == 0 && channelCount > 0) {
                    // A result with 0 channels and 0 programs does not start enrichment; only a
                    // feed that lists channels but no programs does.
                    Log.w("EpgPreloadService", "${provider.name} XMLTV had 0 programmes — kicking off per-channel get_short_epg enrichment")
                    service.triggerXtreamPerChannelEnrichment(
                        providerName = provider.name,
                        serverId = provider.serverId,
                        serverUrl = provider.serverUrl,
                        username = provider.username,
                        password = provider.password
                    )
                }
                return Triple(success, channelCount, programCount)
            }
        } catch (e: Exception) {
            // The catch also covers the Stalker login, the DAO lookups and the XMLTV setup, so any
            // exception from those becomes a reported failure instead of stopping the preloader.
            CommonUtils.logErrorWithException("Failed importing EPG for ", provider.name, "EpgPreloadService", e)
            // Report EPG failures — these leave the user with a blank guide.
            com.brivetor.xtreamplayer.utils.ErrorReporter.report(
                context = service,
                category = com.brivetor.xtreamplayer.utils.ErrorReporter.Category.EPG_FAILED,
                message = "EPG import failed: ${e.message ?: ""}",
                detail = provider.name
            )
            return Triple(false, 0, 0)
        }
    }
}
