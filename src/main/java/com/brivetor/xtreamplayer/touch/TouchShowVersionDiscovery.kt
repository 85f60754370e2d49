package com.brivetor.xtreamplayer.touch

import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity.ShowVersionOption
import com.brivetor.xtreamplayer.utils.CountryHelper
import java.util.Locale

// Resolves all available stream versions for a series from:
//   1. poster-filename matches
//   2. exact-title 4K matches
//   3. the primary seriesId, always placed first when set
// then fetches metadata for any stream ids not already loaded and builds a sorted
// list of ShowVersionOption, grouped by profile language preference when present.
internal suspend fun TouchShowDetailsActivity.discoverVersions(
    titleQuery: String,
    titleQueryFallback: String?,
    dao: ProviderStreamDao,
    contentType: ProviderStreamEntity.ContentType,
    byTitleInitial: List<ProviderStreamEntity>,
    viewellaSeries: ViewellaApi.CachedSeries?
): Pair<ArrayList<Int>, List<ShowVersionOption>> {
    // Gather all stream IDs that represent the same series across providers.
    val versionStreamIds = ArrayList<Int>()
    // Metadata rows by stream id, in discovery order.
    val versionMetaById = mutableMapOf<Int, ProviderStreamEntity>()
    val targetTitle = titleQuery
    // An empty title, or one equal to the fallback, reuses the initial results instead of running
    // another full-text query.
    val byTitleResults = if (targetTitle.isNotEmpty() && targetTitle != titleQueryFallback) {
         dao.findByTitleFTS(targetTitle, contentType)
    } else {
         byTitleInitial
    }

    val combinedResults = byTitleResults.distinctBy { it.streamId }

    // Poster-filename matching: look up streams whose icon filename equals a
    // poster filename of the cached series. Filenames of 8 chars or fewer are skipped.
    val posterFilenames = mutableSetOf<String>()
    viewellaSeries?.posterPath?.let {
        // Without a '/' the whole path is the filename. Names of 8 characters or fewer are dropped
        // so that short, generic names cannot match unrelated streams.
        val fn = it.substringAfterLast('/'); if (fn.length > 8) posterFilenames.add(fn)
    }
    viewellaSeries?.posterPaths?.forEach {
        val fn = it.substringAfterLast('/'); if (fn.length > 8) posterFilenames.add(fn)
    }
    if (posterFilenames.isNotEmpty()) {
        val posterMatches = dao.findByStreamIconFilenames(posterFilenames.toList(), contentType)
            .distinctBy { it.streamId }
        posterMatches.forEach {
            // putIfAbsent returns null only for a new id, so each id enters the list once, in
            // poster-match order.
            if (versionMetaById.putIfAbsent(it.streamId, it) == null) versionStreamIds.add(it.streamId)
        }
        if (posterMatches.isNotEmpty()) Log.d("TouchShowDetails", "loadSeriesDetails: poster-filename matched ${posterMatches.size} streams")
    }

    // Exact-title matches not found yet whose name marks them as 4K / UHD / 2160.
    val exactTitleMatches = combinedResults.filter { stream ->
        if (stream.streamId in versionMetaById.keys) return@filter false
        // Both tests must pass: a 4K-named stream of another title is rejected.
        val isExact = isExactTitleMatch(stream.name.orEmpty(), targetTitle)
        val isHD = stream.name.orEmpty().let {
            it.contains("4K", true) || it.contains("UHD", true) || it.contains("2160", true)
        }
        isExact && isHD
    }.distinctBy { it.streamId }
    exactTitleMatches.forEach {
        // Ids already found were filtered out above, so a plain put cannot replace a poster match.
        versionMetaById[it.streamId] = it
        versionStreamIds.add(it.streamId)
    }

    if (exactTitleMatches.isNotEmpty()) Log.d("TouchShowDetails", "loadSeriesDetails: 4K title matched ${exactTitleMatches.size} streams")

    // Falls back to the launched series only when no other version was found.
    if (versionStreamIds.isEmpty() && seriesId > 0) {
        versionStreamIds.add(seriesId)
    }

    // Always ensure the initially launched stream is first in the list
    if (seriesId > 0) {
        // Moves seriesId to index 0 without duplicating it, e.g. [12, 7, 30] with seriesId 7
        // becomes [7, 12, 30].
        if (!versionStreamIds.contains(seriesId)) {
            versionStreamIds.add(0, seriesId)
        } else {
            versionStreamIds.remove(seriesId)
            versionStreamIds.add(0, seriesId)
        }
    }

    // Fetch the rows of all stream ids that have no metadata yet in one query.
    val unresolvedIds = versionStreamIds.filter { !versionMetaById.containsKey(it) }
    if (unresolvedIds.isNotEmpty()) {
        // putIfAbsent keeps rows loaded earlier. Ids with no returned row keep null metadata and
        // get the fallback label and provider 0 below.
        dao.getByStreamIds(unresolvedIds).forEach { versionMetaById.putIfAbsent(it.streamId, it) }
    }
    val versionOptions = versionStreamIds.map { sid ->
        val meta = versionMetaById[sid]
        // The label falls back from the stream name to the title, then to "Version".
        val label = meta?.name?.takeIf { it.isNotBlank() } ?: targetTitle.takeIf { it.isNotBlank() } ?: "Version"
        ShowVersionOption(
            seriesId = sid,
            streamName = label,
            countryCode = meta?.name?.let { MovieRepository.extractCountryCode(it) },
            qualityLabel = meta?.resolutionLabel?.takeIf { it.isNotBlank() }
                ?: meta?.name?.let { MovieRepository.getQualityLabel(it) }?.takeIf { it.isNotBlank() },
            providerId = meta?.providerId ?: 0
        )
    }

    // Preferred codes: the country codes of the first VOD language set in the
    // profile (ignoring "all"), plus the language code itself in upper case.
    val rawLang = ProfileRepository.getVodLanguage()
    // Takes the first non-empty entry other than "all", e.g. "all, DE" gives "de" and "en,fr"
    // gives "en".
    val firstPreferred = rawLang?.split(",")?.map { it.trim() }?.firstOrNull { it.isNotEmpty() && it != "all" }?.lowercase()
    val preferredCodes = if (firstPreferred != null) {
        // For "de" the set holds the country codes for that language plus "DE".
        CountryHelper.getCountryCodesForLanguage(firstPreferred) + firstPreferred.uppercase()
    } else emptySet()

    val strictMode = ProfileRepository.isShowAllVersions(this)

    // Helper: extract language/country code from a version option. Prefers the
    // country code from the stream name, else a language prefix of the stream name.
    fun codeOf(v: ShowVersionOption): String? =
        v.countryCode?.uppercase() ?: extractLanguagePrefix(v.streamName)?.uppercase()

    val sortedVersions = if (preferredCodes.isEmpty()) {
        // No preferred language: sort all versions together.
        versionOptions.sortedWith(ShowVersionSortFirst(this))
    } else {
        // Preferred language present: two buckets, each sorted on its own.
        val preferred = versionOptions.filter { codeOf(it) in preferredCodes }
            .sortedWith(ShowVersionSortSecond(this))
        // A version with no country code or language prefix always lands here.
        val rest = versionOptions.filter { codeOf(it) !in preferredCodes }
            .sortedWith(ShowVersionSortThird(this))
        // Only the preferred bucket is shown when it has entries, unless all
        // versions are to be shown; otherwise the rest is appended after it.
        if (strictMode || preferred.isEmpty()) preferred + rest else preferred
    }

    val versions = ArrayList<Int>()
    // The ids follow the sorted order, so both returned lists stay index-aligned.
    sortedVersions.forEach { CommonUtils.addBoxedInt(it.seriesId, versions) }
    return versions to sortedVersions
}

/**
 * All three comparators give the same provider-and-quality ordering. Null options are passed
 * through unchanged.
 */
private class ShowVersionSortSecond(private val activity: TouchShowDetailsActivity) :
    Comparator<TouchShowDetailsActivity.ShowVersionOption?> {
    override fun compare(
        a: ShowVersionOption?,
        b: ShowVersionOption?
    ): Int {
        return activity.compareVersionsByProviderAndQuality(a, b)
    }
}

private class ShowVersionSortThird(private val activity: TouchShowDetailsActivity) :
    Comparator<TouchShowDetailsActivity.ShowVersionOption?> {
    override fun compare(
        a: ShowVersionOption?,
        b: ShowVersionOption?
    ): Int {
        return activity.compareVersionsByProviderAndQuality(a, b)
    }
}

private class ShowVersionSortFirst(private val activity: TouchShowDetailsActivity) :
    Comparator<TouchShowDetailsActivity.ShowVersionOption?> {
    override fun compare(
        a: ShowVersionOption?,
        b: ShowVersionOption?
    ): Int {
        return activity.compareVersionsByProviderAndQuality(a, b)
    }
}
