package com.brivetor.xtreamplayer.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.IBinder
import android.util.Log
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.epg.EpgManager
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Background refresh of the Live TV guide, started with the extras "country_code", "load_full"
 * and "use_xmltv" by the screens that keep the guide fresh.
 *
 * For every enabled provider it reloads the Xtream channel lists, matches the channels to the
 * canonical list when channel management is on, then imports each provider's XMLTV guide into its
 * own database (epg_p<serverId>.db). Providers whose XMLTV fails, or with use_xmltv false, get
 * the per-channel guide instead (the full table with load_full, else the short EPG); Stalker
 * portals always get it per channel. Progress goes to xtream_prefs ("epg_progress",
 * "epg_status"); at the end "epg_loading" is cleared and EPG_LOADED is broadcast with
 * "epg_success", "channel_count" and "program_count".
 */
class EpgPreloadService : Service() {

    companion object {
        private const val TAG = "EpgPreloadService"
        private const val PREFS_NAME = "xtream_prefs"
        const val ACTION_EPG_LOADED = "com.brivetor.xtreamplayer.EPG_LOADED"

        // A provider guide file younger than this, with programmes still to come, is not fetched again.
        private const val EPG_CACHE_MAX_AGE_MS = 6 * 60 * 60 * 1000L
        private const val MIN_FRESH_FILE_BYTES = 16 * 1024L
        private const val PER_CHANNEL_BATCH = 20

        /** Set by the screens when they start a refresh, so each session refreshes once. */
        @JvmField
        @Volatile
        var epgRefreshedThisSession: Boolean = false

        @JvmStatic
        fun setEpgRefreshedThisSession(value: Boolean) {
            epgRefreshedThisSession = value
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    /** Downloads and stores the XMLTV guides; created with the service. */
    var epgManager: EpgManager? = null
        private set

    override fun onCreate() {
        super.onCreate()
        epgManager = EpgManager(applicationContext)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (job?.isActive == true) {
            Log.d(TAG, "Refresh already running; request ignored")
            return START_NOT_STICKY
        }
        val countryCode = intent?.getStringExtra("country_code") ?: prefs.getString("country_code", "UK") ?: "UK"
        val loadFull = intent?.getBooleanExtra("load_full", false) ?: false
        val useXmltv = intent?.getBooleanExtra("use_xmltv", true) ?: true
        job = scope.launch {
            try {
                refresh(prefs, countryCode, loadFull, useXmltv)
            } finally {
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        epgManager?.destroy()
        epgManager = null
        scope.cancel()
        super.onDestroy()
    }

    private suspend fun refresh(prefs: SharedPreferences, countryCode: String, loadFull: Boolean, useXmltv: Boolean) {
        var success = false
        var channelTotal = 0
        var programTotal = 0
        try {
            prefs.edit().putInt("epg_progress", 5).putString("epg_status", "Loading channels...").apply()
            val db = AppDatabase.getInstance(applicationContext)
            val providers = fetchEnabledProviders(db.providerCredentialDao()).map {
                ProviderInfo(it.serverId, it.name, it.serverUrl, it.username, it.password, it.providerType, it.portalUrl, it.macAddress)
            }

            // 1. Channel lists of the Xtream providers (10..70 %).
            val xtreamProviders = providers.filter { it.providerType != "stalker" }
            xtreamProviders.forEachIndexed { index, provider ->
                val base = 10 + index * 60 / xtreamProviders.size
                loadChannels(provider, base, xtreamProviders, prefs)
            }

            // 2. Canonical matching in managed mode.
            if (ProfileRepository.isManageChannelsEnabled()) {
                prefs.edit().putInt("epg_progress", 75).putString("epg_status", "Matching channels...").apply()
                runCanonicalMatching(this, countryCode)
            }

            // 3. Guides of the providers that have channels.
            val providersWithChannels = providers.filter { db.channelDao().getCountByServerId(it.serverId) > 0 }
            if (useXmltv) {
                val results = coroutineScope {
                    collectXmltvResults(providersWithChannels, this@EpgPreloadService, EPG_CACHE_MAX_AGE_MS, MIN_FRESH_FILE_BYTES, prefs)
                }
                for (result in results) {
                    if (result.first == true) {
                        success = true
                        channelTotal += result.second as Int
                        programTotal += result.third as Int
                    }
                }
            } else {
                for (provider in providersWithChannels) {
                    if (provider.providerType == "stalker") {
                        val api = StalkerApi(provider.portalUrl ?: continue, provider.macAddress ?: continue)
                        if (api.authenticate()) {
                            val ids = db.channelDao().getStreamIdsByServerId(provider.serverId).map { it.toString() }
                            detachedScope().launch { enrichStalkerEpgPerChannel(api, ids, provider.name, provider.serverId) }
                        }
                    } else {
                        triggerXtreamPerChannelEnrichment(provider.name, provider.serverId, provider.serverUrl, provider.username, provider.password, loadFull)
                    }
                }
                success = providersWithChannels.isNotEmpty()
            }
            if (success) {
                val now = System.currentTimeMillis()
                prefs.edit()
                    .putLong("epg_last_update", now)
                    .putLong(if (ProfileRepository.isManageChannelsEnabled()) "epg_last_update_managed" else "epg_last_update_raw", now)
                    .apply()
            }
        } catch (e: Exception) {
            Log.e(TAG, "EPG refresh failed", e)
        } finally {
            EpgRepository.invalidateEpgCache()
            prefs.edit()
                .putBoolean("epg_loading", false)
                .putInt("epg_progress", 100)
                .putString("epg_status", if (success) "EPG loaded" else "EPG update failed")
                .apply()
            sendBroadcast(
                Intent(ACTION_EPG_LOADED)
                    .setPackage(packageName)
                    .putExtra("epg_success", success)
                    .putExtra("channel_count", channelTotal)
                    .putExtra("program_count", programTotal)
            )
            Log.d(TAG, "EPG refresh done: success=$success, channels=$channelTotal, programs=$programTotal")
        }
    }

    /** Reloads one Xtream provider's categories and live streams into the channel table. */
    private suspend fun loadChannels(provider: ProviderInfo, baseProgress: Int, providersToLoad: List<ProviderInfo>, prefs: SharedPreferences) {
        val api = XtreamAPI(provider.serverUrl, provider.username, provider.password)
        val categoriesDeferred = CompletableDeferred<List<Category>>()
        val streamsDeferred = CompletableDeferred<List<LiveStream>>()
        api.getLiveCategories(CategoriesCallback(categoriesDeferred))
        api.getAllLiveStreams(StreamsCallback(provider, streamsDeferred))
        val categories = categoriesDeferred.await()
        val streams = streamsDeferred.await()
        // An empty answer (error or paused API) keeps the stored channels rather than wiping them.
        if (streams.isEmpty()) return
        ChannelRepository.processChannels(
            applicationContext, streams, categories, provider.serverId,
            ChannelProgressCallback(baseProgress, providersToLoad, prefs, provider)
        )
    }

    // Background guide work started here finishes even after the service has stopped.
    private fun detachedScope() = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Opens (creating if needed) a provider's guide database with the epg_programs table. */
    fun openOrCreateProviderEpgDb(serverId: Int): SQLiteDatabase {
        val file = EpgRepository.getProviderEpgDbFile(applicationContext, serverId)
        val db = SQLiteDatabase.openOrCreateDatabase(file.absolutePath, null)
        EpgManager.createEpgSchema(db)
        return db
    }

    suspend fun enrichStalkerEpgPerChannel(api: StalkerApi, channelIds: List<String>, providerName: String, serverId: Int) {
        StalkerPerChannelEpgEnricher(channelIds, providerName, this, serverId, api).enrich()
    }

    /**
     * Fetches an Xtream provider's guide stream by stream, in batches of 20, into its guide
     * database, without waiting for the result; the work outlives the service. Rows are keyed by
     * the listing's EPG channel id, lower-cased, or the stream id when the listing has none.
     */
    fun triggerXtreamPerChannelEnrichment(
        providerName: String,
        serverId: Int,
        serverUrl: String,
        username: String,
        password: String,
        useFullEndpoint: Boolean = false
    ) {
        detachedScope().launch {
            try {
                val streamIds = AppDatabase.getInstance(applicationContext).channelDao().getStreamIdsByServerId(serverId)
                if (streamIds.isEmpty()) return@launch
                val api = XtreamAPI(serverUrl, username, password)
                val broken = Ref.IntRef()
                val empty = Ref.IntRef()
                val db = openOrCreateProviderEpgDb(serverId)
                val stmt = db.compileStatement(
                    "INSERT OR REPLACE INTO epg_programs (channelId, title, description, startTimestamp, endTimestamp, category, iconUrl, startDate, lastUpdated) VALUES (?,?,?,?,?,?,?,?,?)"
                )
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                var inserted = 0
                try {
                    for (batch in streamIds.chunked(PER_CHANNEL_BATCH)) {
                        val results = Collections.synchronizedList(mutableListOf<Pair<Int, List<EpgListing>>>())
                        XtreamEpgBatchFetch(batch, useFullEndpoint, api, this@EpgPreloadService, results, providerName, broken, empty).fetch()
                        if (results.isEmpty()) continue
                        val now = System.currentTimeMillis()
                        db.beginTransaction()
                        try {
                            for ((streamId, listings) in results) {
                                for (listing in listings) {
                                    stmt.bindString(1, listing.channelId?.trim()?.lowercase(Locale.US)?.takeIf { it.isNotEmpty() } ?: streamId.toString())
                                    stmt.bindString(2, listing.title ?: "")
                                    if (listing.description != null) stmt.bindString(3, listing.description) else stmt.bindNull(3)
                                    stmt.bindLong(4, listing.startTimestamp)
                                    stmt.bindLong(5, listing.stopTimestamp)
                                    stmt.bindNull(6)
                                    stmt.bindNull(7)
                                    stmt.bindString(8, sdf.format(Date(listing.startTimestamp * 1000)))
                                    stmt.bindLong(9, now)
                                    stmt.execute()
                                    inserted++
                                }
                            }
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    }
                } finally {
                    stmt.close()
                    db.close()
                }
                Log.d(TAG, "Xtream per-channel EPG for $providerName: $inserted programmes (${broken.element} broken, ${empty.element} empty answers)")
                EpgRepository.invalidateEpgCache()
                applicationContext.sendBroadcast(Intent(ACTION_EPG_LOADED).setPackage(packageName)
                    .putExtra("epg_success", inserted > 0).putExtra("channel_count", streamIds.size).putExtra("program_count", inserted))
            } catch (e: Exception) {
                Log.e(TAG, "Xtream per-channel EPG failed for $providerName", e)
            }
        }
    }
}

/** The XMLTV import of one provider, run in parallel for all providers by collectXmltvResults. */
internal suspend fun processProviderChannels(
    service: EpgPreloadService,
    provider: ProviderInfo,
    epgCacheMaxAgeMs: Long,
    minFreshFileBytes: Long,
    prefs: SharedPreferences,
    providersWithChannels: List<ProviderInfo>,
    basePct: Int
): Triple<Boolean, Int, Int> =
    ProviderEpgLoader(service, provider, epgCacheMaxAgeMs, minFreshFileBytes, prefs, providersWithChannels, basePct).load()
