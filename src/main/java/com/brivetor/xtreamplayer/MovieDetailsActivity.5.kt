package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailsActivity : BaseActivity() {
    
    private lateinit var similarPlaceholder: View
    
    private var api: XtreamAPI? = null
    private var tmdbId = 0
    
    private var currentPreference: String? = null
    private var versionsLoading: Boolean = false
    
    private fun loadPreference() {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return

        // Runs on the main thread so the UI update after the lookup happens there. Nothing loads
        // without an active profile and a content id.
        CoroutineScope(Dispatchers.Main).launch {
            currentPreference = RecommendationEngine.getPreference(
                this@MovieDetailsActivity,
                profile.id,
                "movie",
                contentId
            )
            updatePreferenceUI()
        }
    }
    
    private fun loadSimilarTitles() {
        // A tmdbId of 0 means there is nothing to query, so the placeholder is hidden and no
        // request is made.
        if (tmdbId == 0) {
            similarPlaceholder.visibility = View.GONE
            return
        }
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                // No default country here, so null is passed to getSimilar when none is stored.
                val selectedCountry = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
                    .getString("selected_country", null)
                val similarResponse = ViewellaApi.getInstance()
                    .getSimilar(tmdbId, "movie", 5, selectedCountry)

                // A null or empty response hides the placeholder and leaves the similar section as
                // it is.
                if (similarResponse == null || similarResponse.similar.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        similarPlaceholder.visibility = View.GONE
                    }
                    return@launch
                }

                val db = AppDatabase.getInstance(this@MovieDetailsActivity)

                // A title in the local library wins. Otherwise an entry is built from the
                // similar-title data, with any provider-catalogue fields filled in.
                val items = similarResponse.similar.mapNotNull { similar ->
                    val localMovie = MovieRepository.findMovieByTmdbId(similar.tmdbId)
                    // Only look up the provider catalogue when the title is not in the local library
                    val providerStream = if (localMovie == null) {
                        db.providerStreamDao().getByTmdbId(similar.tmdbId).firstOrNull()
                    } else null

                    // providerStream is null when the title is local or absent from the provider
                    // catalogue, so its fields stay null then.
                    val stream = localMovie
                        ?: VodStream(
                            name = similar.title,
                            streamType = "movie",
                            streamId = providerStream?.streamId,
                            streamIcon = similar.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }
                                ?: providerStream?.streamIcon,
                            rating = similar.voteAverage.toString(),
                            containerExtension = providerStream?.containerExtension,
                            directSource = providerStream?.directSource,
                            tmdbId = similar.tmdbId,
                            tmdbTitle = similar.title,
                            tmdbReleaseDate = similar.releaseDate,
                            tmdbRating = similar.voteAverage,
                            tmdbPopularity = similar.popularity,
                            certification = similar.certification,
                            tmdbYear = similar.releaseDate?.take(4),
                            tmdbGenres = similar.genreNames,
                            tmdbBackdropPath = similar.backdropPath,
                            tmdbLogoPath = similar.logoPath,
                            epgChannelId = null,
                            added = providerStream?.added,
                            categoryId = providerStream?.categoryId,
                            year = null,
                        )

                    // Backdrops use the w780 TMDB size and posters use w500.
                    val backdrop = localMovie?.backdropUrl
                        ?: similar.backdropPath?.let { "https://image.tmdb.org/t/p/w780$it" }
                    val poster = localMovie?.streamIcon
                        ?: similar.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }

                    // The id falls back from streamId to tmdbId, then 0.
                    TrendingAdapter.TrendingItem(
                        id = stream.streamId ?: stream.tmdbId ?: 0,
                        title = stream.tmdbTitle ?: stream.name ?: similar.title,
                        year = stream.tmdbYear ?: stream.tmdbReleaseDate?.take(4),
                        rating = stream.tmdbRating,
                        certification = stream.certification,
                        overview = stream.synopsis,
                        backdropUrl = backdrop,
                        logoUrl = poster,
                        genres = stream.tmdbGenres?.joinToString(", "),
                        cast = stream.tmdbCast,
                        isMovie = true,
                        popularityScore = stream.tmdbPopularity ?: similar.popularity,
                        rawVodStream = stream
                    )
                }

                // Every outcome, including the catch, hides the placeholder. The section is shown
                // only when there are items.
                if (items.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        similaradapter.submitList(items)
                        similarPlaceholder.visibility = View.GONE
                        findViewById<View>(R.id.similarSection)?.visibility = View.VISIBLE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        similarPlaceholder.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Log.e("MovieDetailsActivity", "Error loading similar titles: ${e.message}")
                withContext(Dispatchers.Main) {
                    similarPlaceholder.visibility = View.GONE
                }
            }
        }
    }
    
    private fun loadVersions(f: Boolean = false) {
        // When f is true, nothing happens if a load is already running or the activity is
        // finishing or destroyed. With f false these checks are skipped.
        if (f) {
            if (versionsLoading) return
            if (isFinishing || isDestroyed) return
        }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            loadVersionsTask(f, this@MovieDetailsActivity)
        }
    }
    
    private fun loadWatchProviders() {
        val inlineJson = intent.getStringExtra("inline_providers_json")
        // Providers passed in the intent take precedence. A parse failure or an empty list falls
        // through to the network lookup.
        if (!inlineJson.isNullOrBlank()) {
            try {
                val type = TypeToken.getParameterized(
                    List::class.java, ViewellaApi.InlineProvider::class.java
                ).type
                val inline: List<ViewellaApi.InlineProvider> = Gson().fromJson(inlineJson, type)
                val providers = inline.map {
                    // A missing provider name becomes an empty string.
                    ViewellaApi.Provider(it.id, it.name ?: "", it.logo)
                }
                if (providers.isNotEmpty()) {
                    showWatchProviders(providers)
                    return
                }
            } catch (e: Exception) {
            }
        }
        // "GB" is used both when the key is absent and when its stored value is null.
        val selectedCountry = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
            .getString("selected_country", "GB") ?: "GB"
        
        lifecycleScope.launch {
            val providers = withContext(Dispatchers.IO) {
                watchProvidersTask(this@MovieDetailsActivity, selectedCountry)
            }
            if (providers != null) {
                // Because of this order, a provider listed in more than one group keeps its
                // flatrate entry over buy, and buy over rent.
                val allProviders = mutableListOf<ViewellaApi.Provider>()
                allProviders.addAll(providers.flatrate ?: emptyList())
                allProviders.addAll(providers.buy ?: emptyList())
                allProviders.addAll(providers.rent ?: emptyList())
                
                // Keep the first occurrence of each provider id
                val uniqueProviders = allProviders.distinctBy { it.providerId }
                
                // An empty merged list leaves the providers view untouched.
                if (uniqueProviders.isNotEmpty()) {
                    showWatchProviders(uniqueProviders)
                }
            }
        }
    }
}
