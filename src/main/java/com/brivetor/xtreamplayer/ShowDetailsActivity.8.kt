package com.brivetor.xtreamplayer

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {
    private var seriesDetail: SeriesDetailResponse? = null
    private var seriesId: Int = 0
    private var tmdbId: Int? = null

    private var versionScanJob: Job? = null
    private var allVersionIds = intArrayOf()

    private var allVersions: List<ShowVersionOption> = emptyList()
    private var selectedVersion: ShowVersionOption? = null

    private lateinit var showTitle: TextView
    private lateinit var showTitleLogo: ImageView

    private fun loadSeriesDetails(backgroundRefresh: Boolean = false) {
        if (backgroundRefresh) {
            // A background refresh runs only after a first load has found versions and while the
            // screen is alive.
            if (allVersionIds.isEmpty() || isFinishing || isDestroyed) return
        }
        val tmdb = tmdbId
        val titleQueryFallback = (
            intent.getStringExtra("series_name") ?: showTitle.text?.toString().orEmpty()
        ).trim()

        // Cancel any running scan so two launches never write the version fields at once.
        versionScanJob?.cancel()
        versionScanJob = lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@ShowDetailsActivity)

            // Show the card immediately from the passed seriesId — version scan adds alternates
            var primarySeriesId = 0
            // On a foreground load with a known seriesId, show that single version right away;
            // primarySeriesId remembers it so the reload check further down can skip it.
            if (!backgroundRefresh && seriesId > 0 && allVersionIds.isEmpty()) {
                primarySeriesId = seriesId
                allVersionIds = intArrayOf(seriesId)
                allVersions = listOf(ShowVersionOption(
                    seriesId,
                    titleQueryFallback.ifBlank { "Version 1" },
                    null,
                    null
                ))
                selectedVersion = allVersions.first()
                updateVersionSpinner()
                loadAllVersionEpisodes()
            } else if (!backgroundRefresh && seriesId <= 0) {
                // Only fetch the details by TMDB id when we have no seriesId
                if (tmdb != null && tmdb > 0 && allVersionIds.isEmpty()) {
                    showVersionScanning(0)

                    val tmdbFallback = withContext(Dispatchers.IO) {
                        fetchSeriesDetail(tmdb, db)
                    }
                    // Adopt the TMDB result only when it has episodes.
                    if (tmdbFallback != null && !tmdbFallback.episodes.isNullOrEmpty()) {
                        seriesDetail = tmdbFallback
                        displaySeriesDetails(tmdbFallback)
                    }
                }
            }

            var cachedSeries: ViewellaApi.CachedSeries? = null
            val dao = db.providerStreamDao()
            val contentType = ProviderStreamEntity.ContentType.SERIES
            var seriesStreams: List<ProviderStreamEntity> = emptyList()
            coroutineScope {
                cachedSeries = dao.getCachedSeries(tmdb, titleQueryFallback, contentType)
                seriesStreams = dao.getStreamsByTitle(titleQueryFallback, contentType)
            }

            // Prefer the cached series name over the raw title
            val prettyTitle = cachedSeries?.name ?: titleQueryFallback
            val validatedTitle = prettyTitle.trim()

            val validatedYear = cachedSeries?.firstAirDate?.let { parseYear(it) }
                ?: parseYear(intent.getStringExtra("series_year"))

            Log.d("ShowDetailsActivity", "loadSeriesDetails: title='$validatedTitle' year=$validatedYear tmdbId=$tmdb (Viewella name=${cachedSeries?.name})")

            val (discoveredIds, freshVersions) = withContext(Dispatchers.IO) {
                discoverVersions(validatedTitle, titleQueryFallback, dao, contentType, seriesStreams, tmdb, cachedSeries)
            }

            if (!backgroundRefresh) {
                allVersions = freshVersions

                // Pick the preferred version from the first VOD language of the profile
                val activeLangFilter = ProfileRepository.getVodLanguage()
                // Take the first non-empty entry other than "all" from the comma list, so " all,
                // DE " gives "de".
                val targetLang = activeLangFilter?.split(",")?.map { it.trim() }?.firstOrNull { it.isNotEmpty() && it != "all" }?.lowercase()
                
                // Keys are the country codes for the language plus the language itself in upper
                // case, such as "DE".
                val targetKeys = if (targetLang != null) {
                    (CountryHelper.getCountryCodesForLanguage(targetLang) + targetLang.uppercase())
                } else emptySet<String>()

                // Preference order is a version whose country code or stream name prefix matches a
                // key, then the version for seriesId, then the first version.
                selectedVersion = if (targetKeys.isNotEmpty()) {
                    allVersions.firstOrNull { ver ->
                        val cc: String? = ver.countryCode?.uppercase() ?: extractLanguagePrefix(ver.streamName)?.uppercase()
                        cc != null && targetKeys.contains(cc)
                    } ?: allVersions.firstOrNull { it.seriesId == seriesId }
                      ?: allVersions.firstOrNull()
                } else {
                    allVersions.firstOrNull { it.seriesId == seriesId } ?: allVersions.firstOrNull()
                }
                
                updateVersionSpinner()

                // An empty discovery clears even the primary version shown up front and marks the
                // show unavailable.
                if (discoveredIds.isEmpty()) {
                    allVersionIds = intArrayOf()
                    allVersions = emptyList()
                    selectedVersion = null
                    hideVersionScanning()
                    setUnavailableState()
                    return@launch
                }

                allVersionIds = discoveredIds.toIntArray()
                // A show opened by TMDB id alone takes its first discovered id as seriesId.
                if (seriesId <= 0) seriesId = allVersionIds.firstOrNull() ?: 0
                Log.d("ShowDetailsActivity", "All version IDs for seriesId=$seriesId (tmdbId=$tmdb): ${allVersionIds.toList()}")

                hideVersionScanning()
                // Skip the reload when discovery found at most one id and the primary version
                // shown up front is still selected, since its episodes are already loaded.
                if (primarySeriesId > 0 && selectedVersion?.seriesId == primarySeriesId && discoveredIds.size <= 1) return@launch
                loadAllVersionEpisodes()
            } else {
                val currentIds = allVersionIds.toSet()
                // Only a newly seen id triggers a reload; ids that disappear on a background
                // refresh leave the current versions as they are.
                if (discoveredIds.any { it !in currentIds }) {
                    allVersions = freshVersions
                    allVersionIds = discoveredIds.toIntArray()
                    updateVersionSpinner()
                    loadAllVersionEpisodes()
                }
            }
        }
    }
    private fun loadShowTitleLogo(url: String, fallbackTitle: String) {
        // Paths that do not start with "http" (which also covers "https") are treated as TMDB
        // image paths at w500 size.
        val fullUrl = if (url.startsWith("http", ignoreCase = true)) url else "https://image.tmdb.org/t/p/w500$url"
        showTitleLogo.contentDescription = fallbackTitle
        // The logo stays INVISIBLE until it loads so its space is kept; the text title comes back
        // only on failure.
        showTitleLogo.visibility = View.INVISIBLE
        showTitle.visibility = View.GONE
        Glide.with(this)
            .load(fullUrl)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .dontAnimate()
            .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
                    showShowTitleText(fallbackTitle)
                    // Returning false lets Glide carry on with its normal handling of the request.
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                    showTitleLogo.visibility = View.VISIBLE
                    showTitle.visibility = View.GONE
                    return false
                }
            })
            .into(showTitleLogo)
    }
    private fun loadWatchProviders() {
        val tmdb = tmdbId ?: return
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { fetchWatchProviders(tmdb) } ?: return@launch
            val providers = mutableListOf<ViewellaApi.Provider>()
            result.flatrate?.let { providers.addAll(it) }; result.buy?.let { providers.addAll(it) }; result.rent?.let { providers.addAll(it) }
            // Flatrate, buy and rent lists are merged in that order; a provider found in several
            // lists is kept once, at its first position.
            val uniqueProviders = providers.distinctBy { it.providerId }
            if (uniqueProviders.isEmpty()) return@launch
            showWatchProviders(uniqueProviders)
        }
    }
}
