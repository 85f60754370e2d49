package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS
import com.brivetor.xtreamplayer.utils.CountryHelper
import java.util.Locale

/**
 * Returns the ordered series IDs with their options. Sources in order: TMDB ID, poster filename,
 * then 4K title matches; a stream found by an earlier source is never added again.
 */
internal suspend fun ShowDetailsActivity.discoverVersions(
    titleQuery: String,
    titleQueryFallback: String,
    dao: ProviderStreamDao,
    contentType: ProviderStreamEntity.ContentType,
    byTitleInitial: List<ProviderStreamEntity>,
    tid: Int?,
    activity: ShowDetailsActivity,
    viewellaSeries: ViewellaApi.CachedSeries?,
) = run {
                    // Collect version series IDs from multiple sources
                    val versionSeriesIds = mutableListOf<Int>()
                    // Map stream ID → entity so we have name/type data even for streams in other providers
                    val versionEntityMap = mutableMapOf<Int, ProviderStreamEntity>()

                    // Only re-run the title search if the clean title differs from the query byTitleInitial was
                    // fetched with (titleQueryFallback). This prevents a double-fetch when both use
                    // the same string.
                    val titleSeriesStreams = when {
                        // An empty titleQuery also reuses byTitleInitial instead of searching with
                        // an empty string.
                        titleQuery.isNotEmpty() && titleQuery != titleQueryFallback ->
                            dao.findByTitleFTS(titleQuery, contentType)
                        else -> byTitleInitial
                    }.distinctBy { it.streamId }

                    // Fetch all streams matching the same TMDB ID
                    if (tid != null && tid > 0) {
                        // A null or non-positive TMDB ID skips this source entirely.
                        val tmdbMatches = dao.findByTmdbId(tid, contentType).distinctBy { it.streamId }
                        tmdbMatches.forEach { e ->
                            if (e.streamId !in versionEntityMap) {
                                versionEntityMap[e.streamId] = e
                                versionSeriesIds.add(e.streamId)
                            }
                        }
                        if (tmdbMatches.isNotEmpty())
                            Log.d("ShowDetailsActivity", "loadSeriesDetails: tmdbId=$tid matched ${tmdbMatches.size} streams")
                    }

                    // Fetch streams whose stream icon contains the poster filename.
                    // Filenames of 8 characters or fewer are skipped.
                    val cachedFilenames = buildSet {
                        // A set, so a filename appearing in both posterPath and posterPaths is
                        // queried once.
                        viewellaSeries?.posterPath?.let { path ->
                            val fn = path.substringAfterLast('/').takeIf { it.length > 8 }
                            if (fn != null) add(fn)
                        }
                        viewellaSeries?.posterPaths?.forEach { path ->
                            val fn = path.substringAfterLast('/').takeIf { it.length > 8 }
                            if (fn != null) add(fn)
                        }
                    }.toList()
                    if (cachedFilenames.isNotEmpty()) {
                        val iconMatches = dao.findByStreamIconFilenames(cachedFilenames, contentType)
                            .distinctBy { it.streamId }
                        iconMatches.forEach { e ->
                            if (e.streamId !in versionEntityMap) {
                                versionEntityMap[e.streamId] = e
                                versionSeriesIds.add(e.streamId)
                            }
                        }
                        if (iconMatches.isNotEmpty())
                            Log.d("ShowDetailsActivity", "loadSeriesDetails: poster-filename matched ${iconMatches.size} streams")
                    }

                    // 4K / UHD / 2160p title matches only.
                    val existingIds = versionEntityMap.keys.toSet()
                    // existingIds is a snapshot after the TMDB and poster passes. Title hits must
                    // also match the title exactly and carry a quality marker.
                    val fourKMatches = titleSeriesStreams
                        .filter { it.streamId !in existingIds && isExactTitleMatch(it.name.orEmpty(), titleQuery) }
                        .filter { e ->
                            // 4K / UHD / 2160p titles only
                            val n = e.name ?: ""
                            // A null name becomes "" and never matches. "2160" also covers names
                            // like "2160p".
                            n.contains("4K", ignoreCase = true)    ||
                            n.contains("UHD", ignoreCase = true)   ||
                            n.contains("2160", ignoreCase = true)
                        }
                        .distinctBy { it.streamId }
                    // No membership check is needed here: the filter above already excluded
                    // existing IDs.
                    fourKMatches.forEach { e -> versionEntityMap[e.streamId] = e; versionSeriesIds.add(e.streamId) }
                    if (fourKMatches.isNotEmpty())
                        Log.d("ShowDetailsActivity", "loadSeriesDetails: 4K title matched ${fourKMatches.size} streams")

                    // If no version streams found via any source, use current series as single option
                    if (versionSeriesIds.isEmpty() && seriesId > 0) versionSeriesIds.add(seriesId)

                    // Always put the current series first.
                    if (seriesId > 0) {
                        // This also prepends seriesId when other versions were found but the
                        // current series was not among them. The IDs are unique, so one remove is
                        // enough.
                        versionSeriesIds.remove(seriesId)
                        versionSeriesIds.add(0, seriesId)
                    }

                    // Fetch name + providerId for version streams not already covered by versionEntityMap
                    val missingIds = versionSeriesIds.filter { it !in versionEntityMap }
                    // After the passes above, only the prepended current seriesId can be missing
                    // from the map.
                    if (missingIds.isNotEmpty()) {
                        dao.getByStreamIds(missingIds).forEach { e ->
                            versionEntityMap.putIfAbsent(e.streamId, e)
                        }
                    }

                    // Build version options using name + providerId directly from the stream query
                    val versionOptions = versionSeriesIds.map { sid ->
                        val candidate = versionEntityMap[sid]
                        // With no entity, the name falls back to titleQuery, then "Version", and
                        // providerId becomes 0.
                        ShowDetailsActivity.ShowVersionOption(
                            seriesId = sid,
                            streamName = candidate?.name?.takeIf { it.isNotBlank() }
                                ?: titleQuery.ifBlank { "Version" },
                            countryCode = candidate?.name?.let {
                                    MovieRepository.extractCountryCode(it)
                                },
                            qualityLabel = candidate?.resolutionLabel?.takeIf { it.isNotBlank() }
                                ?: candidate?.name?.let {
                                    MovieRepository.getQualityLabel(it)
                                }?.takeIf { it.isNotBlank() },
                            providerId = candidate?.providerId ?: 0
                        )
                    }

                    // Filter by preferred language; fall back to all versions when none match
                    // or when "show all versions" is enabled
                    val preferredLang = ProfileRepository.getVodLanguage()
                        ?.split(",")?.map { it.trim() }?.firstOrNull { it.isNotEmpty() && it != "all" }?.lowercase()
                    // Country codes that belong to the preferred language plus the language code itself
                    val allWantedCodes = if (preferredLang != null)
                        // For example, "de" yields that language's country codes plus "DE". A
                        // vodLanguage of "all, de" also selects "de", because "all" entries are
                        // skipped.
                        CountryHelper.getCountryCodesForLanguage(preferredLang) +
                        preferredLang.uppercase()
                    else emptySet()

                    val showAllVersions = ProfileRepository.isShowAllVersions(this)

                    // With no language preference, all options are kept and only quality-sorted.
                    // sortedBy is stable, so the current series stays ahead of equally ranked
                    // options.
                    val sortedOptions = if (allWantedCodes.isEmpty()) {
                        versionOptions.sortedBy { activity.qualitySortRank(it) }
                    } else {
                        val preferred = versionOptions.filter { opt ->
                            val po = opt.countryCode?.uppercase()
                                ?: extractLanguagePrefix(opt.streamName)?.uppercase()
                            // countryCode wins over the name prefix. An option with neither never
                            // counts as preferred.
                            po != null && po in allWantedCodes
                        }.sortedBy { activity.qualitySortRank(it) }
                        val others = versionOptions.filter { opt ->
                            val po = opt.countryCode?.uppercase()
                                ?: extractLanguagePrefix(opt.streamName)?.uppercase()
                            // Exact complement of the preferred filter, so each option lands in
                            // exactly one list.
                            po == null || po !in allWantedCodes
                        }.sortedBy { activity.qualitySortRank(it) }
                        // Use only preferred-language versions unless "show all versions" is enabled
                        // or there are no preferred-language versions at all.
                        if (!showAllVersions && preferred.isNotEmpty()) preferred else preferred + others
                    }

                    Pair(sortedOptions.map { it.seriesId }, sortedOptions)
                }
