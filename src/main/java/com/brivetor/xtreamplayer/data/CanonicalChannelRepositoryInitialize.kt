/*
 * Loads the selected country's available canonical channels from Room into the repository's
 * in-memory caches, holding initMutex so that concurrent calls run one after another. If
 * manage-channels is enabled, it first reruns provider matching once per country when the stored
 * rule version is below 3. It then backfills catchup/EPG fields when rows look unmatched this
 * session, and groups the rows by category into consolidated channels. The early exits for no
 * country or no categories still set isInitialized, but they leave both caches unassigned.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.sync.withLock

internal suspend fun CanonicalChannelRepository.initializeLiveTvData(context: Context) {
    initMutex.withLock {
        val startTime = System.currentTimeMillis()
        Log.d("CanonicalChannelRepo", "initialize() - Loading Live TV data from Room into memory")

        val country = getSelectedCountry(context)
        if (country == null) {
            Log.d("CanonicalChannelRepo", "initialize() - No country selected, skipping")
            isInitialized = true
            return@withLock
        }

        if (com.brivetor.xtreamplayer.data.ProfileRepository.isManageChannelsEnabled()) {
            val versionPrefs = context.getSharedPreferences("canonical_channels_prefs", Context.MODE_PRIVATE)
            // The key uses the uppercased country, so "gb" becomes "match_rules_version_GB" and
            // each country upgrades on its own; a missing key reads as 0 and triggers the rematch.
            val versionKey = "match_rules_version_${country.uppercase()}"
            val installedVersion = versionPrefs.getInt(versionKey, 0)
            // Rematch once when the stored matcher rules are older than version 3
            if (installedVersion < 3) {
                try {
                    Log.d("CanonicalChannelRepo", "initialize() - Applying matcher rules v3 (was v$installedVersion) for $country")
                    matchProviderChannels(context, country)
                    // The version is stored only after matching returns without throwing, so a
                    // failed rematch is only logged and is attempted again on the next initialize.
                    versionPrefs.edit().putInt(versionKey, 3).apply()
                } catch (e: Exception) {
                    Log.e("CanonicalChannelRepo", "initialize() - matcher rules upgrade rematch failed", e)
                }
            }
        }

        val database = AppDatabase.getInstance(context)
        ensureCountyVisibilityRuleApplied(context, database)
        val dao = database.canonicalChannelMasterDao()

        val categories = dao.getAvailableCategories(country)
        if (categories.isEmpty()) {
            val elapsed = System.currentTimeMillis() - startTime
            Log.d("CanonicalChannelRepo", "initialize() - No canonical categories in Room (${elapsed}ms)")
            isInitialized = true
            return@withLock
        }

        var allAvailable = dao.getAvailableByCountry(country)

        // At least one available row must have neither providerEpgChannelId nor lastMatchedAt, and
        // the check is skipped once matching has completed this session.
        val needsBackfill = !matchingCompletedThisSession && allAvailable.any {
            it.isAvailable && it.providerEpgChannelId == null && it.lastMatchedAt == null
        }
        if (needsBackfill) {
            val missingCount = allAvailable.count { it.providerEpgChannelId == null && it.lastMatchedAt == null }
            Log.d("CanonicalChannelRepo", "initialize() - Backfilling catchup/EPG fields for $missingCount channels")
            backfillCatchupFields(database, allAvailable)
            // The rows are re-read so that the cache holds the fields the backfill just wrote.
            allAvailable = dao.getAvailableByCountry(country)
        }

        // Debug: log BBC channel archive fields at init time
        allAvailable.filter { it.canonicalName.equals("BBC", ignoreCase = true) }
            .forEach { ch ->
                Log.d("CanonicalChannelRepo", "BBC INIT: '${ch.canonicalName}' tvArchive=${ch.tvArchive} tvArchiveDur=${ch.tvArchiveDuration} epgChannelId=${ch.epgChannelId} providerEpgId=${ch.providerEpgChannelId} sd=${ch.sdStreamId} hd=${ch.hdStreamId} fhd=${ch.fhdStreamId} 4k=${ch.fourKStreamId}")
            }

        // Each category keeps the order that getAvailableByCountry returned; a category with no
        // matching rows maps to an empty list.
        val channelsByCategory = categories.associateWith { category ->
            allAvailable
                .filter { it.category == category }
                .map { toConsolidatedChannel(it) }
        }

        // The caches are assigned only at the end, so an exception earlier in the block leaves the
        // previous cache and flag unchanged.
        this.cachedCategories = categories
        this.cachedChannelsByCategory = channelsByCategory
        this.isInitialized = true

        val elapsed = System.currentTimeMillis() - startTime
        val totalChannels = channelsByCategory.values.sumOf { it.size }
        Log.d("CanonicalChannelRepo", "initialize() COMPLETE in ${elapsed}ms - ${categories.size} categories, $totalChannels channels cached")
    }
}
