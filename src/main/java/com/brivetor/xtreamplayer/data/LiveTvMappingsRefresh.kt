/*
 * Rebuilds the canonical live-TV mappings for the stored location. It reads the country, region
 * and county codes, clears stored and cached canonical data, and fetches channels by country and
 * region. It then matches provider streams, applies the county rule, and reads the counts only
 * after all writes.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Full refresh: delete all canonical data, invalidate cache, re-fetch from API, re-match,
 * apply the county visibility rule, then re-initialize the repository.
 */
suspend fun runLiveTvMappingsRefresh(context: Context): CanonicalChannelRepository.LiveTvRefreshResult {
    var repo = CanonicalChannelRepository
    // A country is mandatory, and the refresh aborts before touching the database when none is
    // stored.
    val country = repo.getSelectedCountry(context)?.
        uppercase()
        ?: throw IllegalStateException("No country selected")
    var region = repo.getSelectedRegion(context)?.
        uppercase()
    var county = repo.getSelectedCounty(context)?.
        uppercase()
    var db = AppDatabase.getInstance(context)
    // The table is cleared and the cache invalidated before the fetch, in that order.
    db.canonicalChannelMasterDao().deleteAll()
    repo.invalidateCache()
    var broadcasters = repo.fetchCanonicalChannels(context, country, region)
    var liveChannelsCount = broadcasters.size
    // An empty fetch counts as failure, so matching, counting and reinitialization are skipped.
    if (liveChannelsCount == 0) {
        throw IllegalStateException("Canonical API returned 0 channels")
    }
    repo.matchProviderChannels(context, country)
    // The county rule runs after matching, so both counts below reflect the final visibility
    // state.
    repo.ensureCountyVisibilityRuleApplied(context, db)
    var channelsWithStreamsCount = db.canonicalChannelMasterDao().getAvailableCountByCountry(country)
    var providersMatchedCount = db.canonicalChannelMasterDao().getAllMatchedStreamIds(country).size
    // Reinitialization comes last, after every database write.
    repo.initialize(context)
    return CanonicalChannelRepository.LiveTvRefreshResult(
        countryCode = country,
        regionCode = region,
        countyCode = county,
        fetchedCanonicalCount = liveChannelsCount,
        availableCanonicalCount = channelsWithStreamsCount,
        matchedStreamCount = providersMatchedCount
    )
}
