package com.brivetor.xtreamplayer.touch

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class TouchShowDetailsActivity : AppCompatActivity() {

    private lateinit var showTitle: TextView
    private lateinit var showTitleLogo: ImageView

    internal var seriesId: Int = 0
    private var allVersionIds: IntArray = IntArray(0)
    private var tmdbId: Int? = null
    private var showAllVersions: List<ShowVersionOption> = emptyList()

    private var selectedShowVersion: ShowVersionOption? = null

    private fun loadSeriesDetails(backgroundRefresh: Boolean = false) {
        // A background refresh needs an earlier result to compare against, and it is skipped once
        // the activity is going away.
        if (backgroundRefresh && (allVersionIds.isEmpty() || isFinishing || isDestroyed)) return
        val tid = tmdbId
        val titleQueryFallback = (intent.getStringExtra("series_name") ?: showTitle.text?.toString() ?: "").trim()

        lifecycleScope.launch {
            val dao = AppDatabase.getInstance(this@TouchShowDetailsActivity).providerStreamDao()
            val contentType = ProviderStreamEntity.ContentType.SERIES
            var cachedSeries: ViewellaApi.CachedSeries? = null
            var matchedStreams: List<ProviderStreamEntity> = emptyList()

            // Look up cached series metadata and title-matching streams concurrently
            coroutineScope {
                launch(Dispatchers.IO) {
                    if (tid != null) cachedSeries = ViewellaApi.getCachedSeries(tid)
                }
                launch(Dispatchers.IO) {
                    matchedStreams = dao.searchByName(titleQueryFallback, contentType)
                }
            }

            val showName = (cachedSeries?.name ?: titleQueryFallback).trim()
            cachedSeries?.firstAirDate?.let { parseYear(it) } ?: parseYear(intent.getStringExtra("series_year"))

            val (versionIds, versions) = withContext(Dispatchers.IO) {
                val targetTitle = normalizeTitleForMatch(showName)
                val fallbackTitle = normalizeTitleForMatch(titleQueryFallback)
                val matching = matchedStreams.filter { stream ->
                    val name = normalizeTitleForMatch(stream.name)
                    // A stream counts as a version if its normalized name contains either the
                    // resolved show name or the fallback title.
                    name.contains(targetTitle) || name.contains(fallbackTitle)
                }
                val ids = matching.map { it.streamId }.distinct()
                // IDs and options are both de-duplicated by streamId, keeping the first match in
                // the same order.
                val options = matching.distinctBy { it.streamId }.map { stream ->
                    ShowVersionOption(
                        stream.streamId,
                        stream.languageTag?.let { extractLanguagePrefix(it) },
                        stream.countryDisplay,
                        stream.name,
                    )
                }
                ids to options
            }

            if (backgroundRefresh) {
                // Only refresh when new version IDs have appeared
                val knownIds = allVersionIds.toSet()
                // Only IDs that were not known before trigger an update. A refresh whose IDs are a
                // subset of the known ones leaves the current state untouched.
                if (versionIds.any { it !in knownIds }) {
                    showAllVersions = versions
                    allVersionIds = versionIds.toIntArray()
                    withContext(Dispatchers.Main) {
                        updateShowVersionSpinner()
                        loadAllVersionEpisodes()
                    }
                }
                return@launch
            }

            showAllVersions = versions
            // Takes the first comma-separated entry that is neither blank nor "all", lowercased.
            // For example, " all, EN ,fr" gives "en".
            val preferredLanguage = ProfileRepository.getVodLanguage()
                ?.split(",")
                ?.firstOrNull { it.trim().isNotEmpty() && it.trim() != "all" }
                ?.trim()
                ?.lowercase(Locale.ROOT)
            val preferredCodes = if (preferredLanguage != null) {
                // The language itself is added upper-cased, so "en" also accepts a country code of
                // "EN".
                CountryHelper.getCountryCodesForLanguage(preferredLanguage) + setOf(preferredLanguage.uppercase(Locale.ROOT))
            } else {
                emptySet()
            }

            // Prefer a version matching the profile language, then the current series, then the first one
            selectedShowVersion = if (preferredCodes.isNotEmpty()) {
                showAllVersions.firstOrNull { option ->
                    val code = option.countryCode?.uppercase(Locale.ROOT)
                        ?: extractLanguagePrefix(option.streamName)?.uppercase(Locale.ROOT)
                    code != null && code in preferredCodes
                } ?: showAllVersions.firstOrNull { it.seriesId == seriesId }
                    ?: showAllVersions.firstOrNull()
            } else {
                showAllVersions.firstOrNull { it.seriesId == seriesId } ?: showAllVersions.firstOrNull()
            }
            updateShowVersionSpinner()

            // The spinner has already been updated above, so the state is cleared here before the
            // unavailable view is shown.
            if (versionIds.isEmpty()) {
                allVersionIds = IntArray(0)
                showAllVersions = emptyList()
                selectedShowVersion = null
                setUnavailableState()
                return@launch
            }
            allVersionIds = versionIds.toIntArray()
            // When no series ID is set yet, the first matched version becomes the current series.
            if (seriesId <= 0) {
                seriesId = allVersionIds.firstOrNull() ?: 0
            }
            Log.d("TouchShowDetails", "All version IDs for seriesId=$seriesId (tmdbId=$tid): ${allVersionIds.toList()}")
            loadAllVersionEpisodes()
        }
    }

    fun loadShowTitleLogo(logoPath: String, fallbackTitle: String) {
        // A value that does not start with "http" (this also covers https) is treated as a TMDB
        // path and served at w500 size.
        val url = if (logoPath.startsWith("http", ignoreCase = true)) logoPath else "https://image.tmdb.org/t/p/w500$logoPath"
        showTitleLogo.contentDescription = fallbackTitle
        // INVISIBLE keeps the logo's layout space while it loads. The text title stays hidden
        // unless the load fails.
        showTitleLogo.visibility = View.INVISIBLE
        showTitle.visibility = View.GONE
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontTransform()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    showShowTitleText(fallbackTitle)
                    // Returning false lets Glide continue its normal handling of the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    showTitleLogo.visibility = View.VISIBLE
                    showTitle.visibility = View.GONE
                    return false
                }
            })
            .into(showTitleLogo)
    }

    fun mergeAllEpisodes(base: SeriesDetailResponse?, extra: SeriesDetailResponse?): SeriesDetailResponse? {
        if (base == null) return extra
        if (extra == null) return base
        val mergedEpisodes = base.episodes?.toMutableMap() ?: LinkedHashMap()
        extra.episodes?.forEach { (season, extraEpisodes) ->
            val seasonEpisodes = mergedEpisodes[season]?.toMutableList() ?: ArrayList()
            // Known numbers come only from the base list. Extra episodes without a number are
            // dropped.
            val knownNumbers = seasonEpisodes.mapNotNull { it.episodeNum }.toSet()
            for (episode in extraEpisodes) {
                val num = episode.episodeNum
                if (num != null && num !in knownNumbers) seasonEpisodes.add(episode)
            }
            // Only seasons present in extra are re-sorted. sortedBy puts null episode numbers
            // first.
            mergedEpisodes[season] = seasonEpisodes.sortedBy { it.episodeNum }
        }
        // Keep whichever season list is longer
        val seasons = if ((base.seasons?.size ?: 0) >= (extra.seasons?.size ?: 0)) base.seasons else extra.seasons
        return SeriesDetailResponse(seasons, base.info ?: extra.info, mergedEpisodes)
    }

    /**
     * Lowercases, turns "&" into "and", drops apostrophes and backticks, and turns any other non
     * a-z/0-9 character (accented letters included) into a space. For example, "Grey's Anatomy &
     * Co." becomes "greys anatomy and co".
     */
    private fun normalizeTitleForMatch(title: String): String {
        return title.lowercase(Locale.ROOT)
            .replace(Regex("\\s*&\\s*"), " and ")
            .replace(Regex("'s\\b"), "s")
            .replace(Regex("['`]"), "")
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /** Extract 4-digit year from a date string like "2024-01-15" or "January 2024". */
    private fun parseYear(value: String?): Int? {
        if (value == null || value.isBlank()) return null
        // Finds the first 1900–2099 digit run anywhere in the string, with no word boundaries. For
        // example, "Show 2019 HD" gives 2019.
        val match = Regex("(19|20)\\d{2}").find(value) ?: return null
        return match.value.toIntOrNull()
    }

    private fun parseYearFromPlaylistName(name: String?): Int? {
        return parseYear(name)
    }
}
