package com.brivetor.xtreamplayer

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgress
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.WatchlistEntity

/**
 * Activity to show TV series/show details
 */
class ShowDetailsActivity : BaseActivity() {

    private var seriesId: Int = 0
    private var tmdbId: Int? = null

    // Version episodes keyed by season number (as text), then by episode number.
    private val versionEpisodeMap = mutableMapOf<String, MutableMap<Int, MutableList<VersionEpisode>>>()

    companion object {
        private const val TAG = "ShowDetailsActivity"

        @JvmStatic var seriesPreferenceChanged = false

        private fun inferReturnTab(context: Context): Int {
            // A host without an active tab reports -1, which falls through to the activity-type
            // mapping. Unknown hosts default to tab 3.
            val activeTab = (context as? MainContainerActivity)?.getActiveTabIndex() ?: -1
            if (activeTab >= 0) return activeTab
            return when (context) {
                is MoviesActivity -> 2
                is ShowsActivity -> 3
                is WhatToWatchActivity -> 0
                else -> 3
            }
        }

        fun launch(context: Context, series: SeriesInfo) {
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            val userCountry = prefs.getString("selected_country", "GB") ?: "GB"
            Log.d(TAG, "Series: ${series.name} (seriesId=${series.seriesId}, tmdbId=${series.tmdbId}, user=$userCountry)")
            val intent = Intent(context, ShowDetailsActivity::class.java).apply {
                // A missing series id is sent as 0 rather than left out.
                putExtra("series_id", series.seriesId ?: 0)
                putExtra("series_name", series.tmdbTitle ?: series.name)
                putExtra("series_cover", series.cover)
                // Only the first backdrop is passed on.
                putExtra("series_backdrop", series.backdropPath?.firstOrNull())
                // The fallback year is the first four characters of the release date.
                putExtra("series_year", series.tmdbYear ?: series.releaseDate?.take(4))
                putExtra("series_rating", series.tmdbRating ?: series.rating5based)
                putExtra("series_genres", series.tmdbGenres?.joinToString(", ") ?: series.genre)
                putExtra("series_cast", series.tmdbCast ?: series.cast)
                putExtra("series_synopsis", series.synopsis ?: series.plot)
                putExtra("series_certification", series.certification)
                putExtra("tmdb_id", series.tmdbId)
                putExtra("series_trailer", series.trailerUrl)
                putExtra("season_count", series.numberOfSeasons ?: 0)
                putExtra("series_logo_path", series.tmdbLogoPath)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        fun launchFromContinueWatching(context: Context, item: ContinueWatchingItem) {
            // Stored values are TMDB paths, so the size prefix is prepended. An empty path sends a
            // null extra.
            val backdropUrl = if (!item.backdropPath.isNullOrEmpty()) "https://image.tmdb.org/t/p/w1280${item.backdropPath}" else null
            val posterUrl = if (!item.posterPath.isNullOrEmpty()) "https://image.tmdb.org/t/p/w500${item.posterPath}" else null

            val intent = Intent(context, ShowDetailsActivity::class.java).apply {
                // The stream id stands in when no series id is stored.
                putExtra("series_id", item.seriesId ?: item.streamId)
                putExtra("tmdb_id", item.tmdbId)
                putExtra("series_name", item.title ?: "")
                putExtra("series_cover", posterUrl)
                putExtra("series_backdrop", backdropUrl)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        fun launchFromWatchlist(context: Context, entity: WatchlistEntity) {
            val posterUrl = entity.posterPath?.let {
                // Values that already start with "http" are used as they are. Anything else is
                // treated as a TMDB path.
                if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it"
            }
            val backdropUrl = entity.backdropPath?.let {
                if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w1280$it"
            }
            val intent = Intent(context, ShowDetailsActivity::class.java).apply {
                putExtra("series_id", entity.seriesId ?: entity.streamId)
                putExtra("tmdb_id", entity.tmdbId)
                putExtra("series_name", entity.title ?: "")
                putExtra("series_cover", posterUrl)
                putExtra("series_backdrop", backdropUrl)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }
    }

    inner class EpisodeAdapter(
        private val episodes: List<EpisodeInfo>,
        private val seasonNumber: Int,
        private var tmdbSeasonData: ViewellaApi.SeasonData?,
        private val onEpisodeClick: (EpisodeInfo) -> Unit
    ) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

        // Map TMDB episodes by number for fast lookup
        private var tmdbEpisodeMap: Map<Int, ViewellaApi.TmdbEpisode> = 
            tmdbSeasonData?.episodes?.associateBy { it.episodeNumber } ?: emptyMap()

        inner class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.episodeThumbnail)
            val thumbnailCard: View = view.findViewById(R.id.thumbnailCard)
            val duration: TextView = view.findViewById(R.id.episodeDuration)
            val episodeNumber: TextView = view.findViewById(R.id.episodeNumber)
            val episodeTitle: TextView = view.findViewById(R.id.episodeTitle)
            val episodePlot: TextView = view.findViewById(R.id.episodePlot)
            val watchProgress: ProgressBar = view.findViewById(R.id.watchProgress)
            val loadingSpinner: ProgressBar = view.findViewById(R.id.episodeLoadingSpinner)
            val contentPlaceholder: View = view.findViewById(R.id.episodeContentPlaceholder)
        }

        override fun getItemCount(): Int = episodes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_episode, parent, false)
            return EpisodeViewHolder(view)
        }

        // Replaces the TMDB season data and rebinds every row with it.
        fun updateTmdbData(seasonData: ViewellaApi.SeasonData) {
            tmdbSeasonData = seasonData
            // If TMDB lists an episode number twice, associateBy keeps the last entry.
            tmdbEpisodeMap = seasonData.episodes?.associateBy { it.episodeNumber }.orEmpty()
            // Every row rebinds because any row may now find TMDB data.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            val episode = episodes[position]

            // Upcoming episodes have no episode number; the row position + 1 is shown instead.
            val episodeNum = episode.episodeNum
            // Episodes without a number use row position + 1 for both the label and the TMDB
            // lookup, so row 3 is matched to TMDB episode 3.
            val displayEpisodeNum = episodeNum ?: position + 1
            val tmdbEpisode = tmdbEpisodeMap[displayEpisodeNum]

            // Rows are recycled, so every visibility that a previous bind may have changed is
            // reset here.
            holder.loadingSpinner.visibility = View.GONE
            holder.contentPlaceholder.visibility = View.GONE
            holder.thumbnailCard.visibility = View.VISIBLE
            holder.episodeNumber.visibility = View.VISIBLE
            holder.episodeTitle.visibility = View.VISIBLE
            
            holder.episodeNumber.text = "Episode $displayEpisodeNum"
            
            // Extract Xtream Codes episode name from title by removing SxxExx prefix
            val xtreamEpisodeName = episode.title?.let { title ->
                // Remove series prefix and season/episode numbers
                // Pattern: anything followed by S\d+E\d+ and optional dash/space
                val pattern = java.util.regex.Pattern.compile("^.*S\\d+E\\d+\\s*-?\\s*")
                val matcher = pattern.matcher(title)
                matcher.replaceAll("").trim()
            }
            
            // Episode title: prefer TMDB, fallback to Xtream name, or "Episode #" if both are empty
            holder.episodeTitle.text = tmdbEpisode?.name?.takeIf { it.isNotEmpty() }
                ?: xtreamEpisodeName?.takeIf { it.isNotEmpty() && it != episode.title }
                ?: "Episode $displayEpisodeNum"
            
            // Show plot: prefer TMDB, fallback to Xtream plot, or hide if both empty
            val plotText = tmdbEpisode?.overview?.takeIf { it.isNotEmpty() }
                ?: episode.info?.plot?.takeIf { it.isNotEmpty() }
            
            if (plotText != null && plotText.isNotEmpty()) {
                holder.episodePlot.text = plotText
                holder.episodePlot.visibility = View.VISIBLE
            } else {
                holder.episodePlot.visibility = View.GONE
            }
            
            // Get duration
            val tmdbRuntime = tmdbEpisode?.runtime
            val xtreamDuration = episode.info?.durationSecs
            
            // Check if episode hasn't aired yet
            var isFutureEpisode = false
            tmdbEpisode?.airDate?.let { airDate ->
                try {
                    // With lenient parsing off, a malformed air date throws. The empty catch below
                    // then leaves the episode counted as aired, and the runtime is shown instead.
                    val parser = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    parser.isLenient = false
                    val airDateObj = parser.parse(airDate)
                    val today = java.util.Date()
                    // The air date parses to midnight, so an episode airing today is already
                    // before now and counts as aired.
                    if (airDateObj != null && airDateObj.after(today)) {
                        isFutureEpisode = true
                        val formatter = java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.getDefault())
                        val formattedDate = try {
                            val d = parser.parse(airDate)
                            if (d != null) formatter.format(d) else airDate
                        } catch (e: Exception) { airDate }
                        
                        holder.duration.text = "Available - $formattedDate"
                        holder.duration.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {}
            }
            
            // TMDB runtime is in minutes and Xtream duration is in seconds. 2700 seconds shows
            // "45m", and integer division makes anything under 60 seconds show "0m".
            if (!isFutureEpisode) {
                when {
                    tmdbRuntime != null && tmdbRuntime > 0 -> {
                        holder.duration.text = "${tmdbRuntime}m"
                        holder.duration.visibility = View.VISIBLE
                    }
                    xtreamDuration != null && xtreamDuration > 0 -> {
                        val minutes = xtreamDuration / 60
                        holder.duration.text = "${minutes}m"
                        holder.duration.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.duration.visibility = View.GONE
                    }
                }
            }

            // Load thumbnail: Prefer TMDB still > Xtream still > Show cover > Placeholder
            val stillPath = tmdbEpisode?.stillPath
            val xtreamStill = episode.info?.movieImage
            
            // No thumbnail is written to the disk cache, whatever its source.
            val imgOptions = DiskCacheStrategy.NONE
            when {
                !stillPath.isNullOrEmpty() -> {
                    Glide.with(holder.itemView.context)
                        .load("https://image.tmdb.org/t/p/w300$stillPath")
                        .diskCacheStrategy(imgOptions)
                        .placeholder(R.drawable.placeholder_movie)
                        .into(holder.thumbnail)
                }
                !xtreamStill.isNullOrEmpty() -> {
                    Glide.with(holder.itemView.context)
                        .load(xtreamStill)
                        .diskCacheStrategy(imgOptions)
                        .placeholder(R.drawable.placeholder_movie)
                        .into(holder.thumbnail)
                }
                else -> {
                    // This reads the launching intent of the enclosing activity, because the
                    // adapter is an inner class.
                    val coverUrl = intent.getStringExtra("series_cover")
                    // The cover is loaded without the movie placeholder, so the previous image
                    // stays until it arrives.
                    if (!coverUrl.isNullOrEmpty()) {
                        Glide.with(holder.itemView.context)
                            .load(coverUrl)
                            .diskCacheStrategy(imgOptions)
                            .into(holder.thumbnail)
                    } else {
                        holder.thumbnail.setImageResource(R.drawable.placeholder_movie)
                    }
                }
            }

            // Show watch progress if available
            val progress = ProfileRepository.getWatchProgress("series", seriesId)
                ?: run {
                    // Fall back to the series progress table, matching by series id or TMDB id
                    val tmdbIdLong = tmdbId 
                    WatchProgressRepository.getSeriesInProgress().firstOrNull { 
                        // A TMDB id only matches when it is set and positive, so 0 or null never
                        // links unrelated series.
                        it.seriesId == seriesId || (tmdbIdLong != null && tmdbIdLong > 0 && it.tmdbId == tmdbIdLong) 
                    }?.let { entity ->
                        WatchProgress(
                            tmdbId = entity.tmdbId,
                            contentType = "series",
                            streamId = entity.seriesId,
                            seasonNumber = entity.seasonNumber,
                            episodeNumber = entity.episodeNumber,
                            progressSeconds = entity.progressSeconds,
                            durationSeconds = entity.durationSeconds,
                            progressPercent = entity.progressPercent
                        )
                    }
                }
            if (progress != null &&
                    progress.seasonNumber == seasonNumber &&
                    progress.episodeNumber == episode.episodeNum &&
                    progress.progressPercent > 0f &&
                    progress.progressPercent < 95f) {
                holder.watchProgress.visibility = View.VISIBLE
                // The fraction is dropped, so 42.9% shows as 42.
                holder.watchProgress.progress = progress.progressPercent.toInt()
            } else {
                holder.watchProgress.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                // An episode without an id is upcoming unless the version map holds its number
                if (episode.id == null) {
                    if (episodeNum == null) {
                        showUpcomingEpisodeMenu(it, episode)
                        return@setOnClickListener
                    }
                    // Lookups lock the map itself, so any code writing to versionEpisodeMap must
                    // synchronize on the same object.
                    val isVersionEpisode = synchronized(versionEpisodeMap) {
                        // Seasons are keyed by their number as text, so season 1 is looked up as
                        // "1".
                        versionEpisodeMap[seasonNumber.toString()]?.containsKey(episodeNum) == true
                    }
                    if (!isVersionEpisode) {
                        showUpcomingEpisodeMenu(it, episode)
                        return@setOnClickListener
                    }
                }
                onEpisodeClick(episode)
            }
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                holder.itemView.isSelected = hasFocus
                // Focused rows grow by 5% over 150 ms and shrink back when focus leaves.
                holder.itemView.animate().scaleX(if (hasFocus) 1.05f else 1.0f).scaleY(if (hasFocus) 1.05f else 1.0f).setDuration(150).start()
            }
        }
    }
}
