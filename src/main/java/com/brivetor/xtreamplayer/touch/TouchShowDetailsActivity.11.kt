package com.brivetor.xtreamplayer.touch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TouchShowDetailsActivity : AppCompatActivity() {

    private var seriesId: Int = 0
    private var tmdbId: Int? = null

    data class ShowVersionOption(
        val seriesId: Int,
        val streamName: String,
        val countryCode: String?,
        val qualityLabel: String?,
        val providerId: Int = 0
    )

    private val versionEpisodeMap = LinkedHashMap<String, MutableMap<Int, MutableList<VersionEpisode>>>() // Key: season number, Value: Map of episodeNum to list of VersionEpisode

    inner class TouchEpisodeAdapter(
        private val episodes: List<EpisodeInfo>,
        private val seasonNumber: Int,
        private var tmdbSeasonData: ViewellaApi.SeasonData?,
        private val onEpisodeClick: (EpisodeInfo) -> Unit
    ) : RecyclerView.Adapter<TouchEpisodeAdapter.ViewHolder>() {
        
        /**
         * Keyed by TMDB episode number, not list position. Duplicate numbers keep the last entry,
         * and missing season data gives an empty map, so every row uses API data.
         */
        private var tmdbEpisodeMap: Map<Int, ViewellaApi.TmdbEpisode> = tmdbSeasonData?.episodes?.associateBy { it.episodeNumber } ?: emptyMap()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.episodeThumbnail)
            val duration: TextView = view.findViewById(R.id.episodeDuration)
            val episodeNumber: TextView = view.findViewById(R.id.episodeNumber)
            val episodeTitle: TextView = view.findViewById(R.id.episodeTitle)
            val episodePlot: TextView = view.findViewById(R.id.episodePlot)
            val watchProgress: android.widget.ProgressBar = view.findViewById(R.id.watchProgress)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_touch_episode, parent, false)
            return ViewHolder(view)
        }

        fun updateTmdbData(seasonData: ViewellaApi.SeasonData) {
            this.tmdbSeasonData = seasonData
            this.tmdbEpisodeMap = seasonData.episodes?.associateBy { it.episodeNumber } ?: emptyMap()
            // Rebinds every row, since any row's title, plot, runtime or still may change.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val episode = episodes[position]
            // Falls back to the 1-based row position, so row 2 shows "Episode 3".
            val episodeNum = episode.episodeNum ?: (position + 1)
            val tmdbEpisode = tmdbEpisodeMap[episodeNum]

            holder.episodeNumber.text = "Episode $episodeNum"
            
            // Clean episode title: remove everything up to an "S09E02 - " marker if present
            val cleanTitle = episode.title?.let { title ->
                val regex = "^.*S\\d+E\\d+\\s*-?\\s*".toRegex()
                // The greedy ".*" strips through the last marker, so "Show S09E02 - Pilot" becomes
                // "Pilot". A title without a marker or edge spaces stays equal to the original and
                // loses to the "Episode N" fallback.
                regex.replace(title, "").trim()
            }
            
            // Priority: TMDB title first, then cleaned API title (only if different from original), then fallback
            val titleToShow = tmdbEpisode?.name?.takeIf { it.isNotEmpty() } 
                ?: cleanTitle?.takeIf { it.isNotEmpty() && it != episode.title }
                ?: "Episode $episodeNum"
            holder.episodeTitle.text = titleToShow
            
            val plot = tmdbEpisode?.overview?.takeIf { it.isNotEmpty() } 
                ?: episode.info?.plot?.takeIf { it.isNotEmpty() }
            
            if (!plot.isNullOrEmpty()) {
                holder.episodePlot.text = plot
                holder.episodePlot.visibility = View.VISIBLE
            } else {
                holder.episodePlot.visibility = View.GONE
            }

            // TMDB runtime is in minutes, the API duration in seconds
            val runtime = tmdbEpisode?.runtime
            val durationSecs = episode.info?.durationSecs
            if (runtime != null && runtime > 0) {
                holder.duration.text = "${runtime}m"
                holder.duration.visibility = View.VISIBLE
            } else if (durationSecs != null && durationSecs > 0) {
                // Integer division truncates: 2700 seconds gives "45m", and 59 seconds gives "0m".
                holder.duration.text = "${durationSecs / 60}m"
                holder.duration.visibility = View.VISIBLE
            } else {
                holder.duration.visibility = View.GONE
            }

            // A TMDB still path is joined to the w300 base. An empty path falls through to the API
            // image.
            val thumbnailUrl = tmdbEpisode?.stillPath?.takeIf { it.isNotEmpty() }?.let { "https://image.tmdb.org/t/p/w300$it" }
                ?: episode.info?.movieImage
            
            val requestOptions = DiskCacheStrategy.NONE

            if (!thumbnailUrl.isNullOrEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(thumbnailUrl)
                    .diskCacheStrategy(requestOptions)
                    .placeholder(R.drawable.placeholder_movie)
                    .into(holder.thumbnail)
            } else {
                // Reads the enclosing activity's intent, so the series cover is the second
                // fallback and the placeholder is the third.
                val showThumbnail = intent.getStringExtra("series_cover")
                if (!showThumbnail.isNullOrEmpty()) {
                     Glide.with(holder.itemView.context)
                        .load(showThumbnail)
                        .diskCacheStrategy(requestOptions)
                        .into(holder.thumbnail)
                } else {
                    holder.thumbnail.setImageResource(R.drawable.placeholder_movie)
                }
            }

            // Watch Progress Logic
            // Check the active profile's progress for this series
            var progress = ProfileRepository.getWatchProgress("series", seriesId)
            
            // Fallback: try RoomDB if progress is missing
            if (progress == null) {
                // Copied to a local val because tmdbId is a mutable property; this lets the null
                // and positive checks below smart-cast it.
                val effectiveTmdbId = tmdbId
                val dbProgress = WatchProgressRepository.seriesInProgress.find { 
                    // The first entry matching the series ID wins. A TMDB ID match counts only
                    // when the ID is positive.
                    it.seriesId == this@TouchShowDetailsActivity.seriesId || (effectiveTmdbId != null && effectiveTmdbId > 0 && it.tmdbId == effectiveTmdbId)
                }
                if (dbProgress != null) {
                    // Reshaped into WatchProgress so the season and episode check below treats
                    // both sources alike.
                    progress = com.brivetor.xtreamplayer.data.WatchProgress(
                        tmdbId = dbProgress.tmdbId,
                        mediaType = "series",
                        itemId = dbProgress.seriesId,
                        seasonNumber = dbProgress.seasonNumber,
                        episodeNumber = dbProgress.episodeNumber,
                        progressSeconds = dbProgress.progressSeconds,
                        durationSeconds = dbProgress.durationSeconds,
                        progressPercent = dbProgress.progressPercent
                    )
                }
            }

            // The bar appears only on the row whose season and raw episodeNum both match. A row
            // numbered by the position fallback has a null episodeNum, so it never matches.
            if (progress != null && progress.seasonNumber == seasonNumber && progress.episodeNumber == episode.episodeNum) {
                // Shows only partly watched episodes: 0 and anything from 95 up hide the bar. For
                // example, 42.7 shows as 42, while 96.5 hides it.
                if (progress.progressPercent > 0 && progress.progressPercent < 95) {
                     holder.watchProgress.visibility = View.VISIBLE
                     holder.watchProgress.progress = progress.progressPercent.toInt()
                } else {
                     holder.watchProgress.visibility = View.GONE
                }
            } else {
                holder.watchProgress.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { 
                // An episode without an ID is only playable if it has stored versions
                if (episode.id == null) {
                    // Check versionEpisodeMap to see if this episode has stored versions
                    val episodeNum = episode.episodeNum
                    var hasVersionData = false
                    if (episodeNum != null) {
                        // Read under the map's monitor, so it stays consistent with other code
                        // that locks the same map.
                        synchronized(versionEpisodeMap) {
                            // Season keys are strings built from the Int, so season 1 is looked up
                            // as "1".
                            val seasonKey = seasonNumber.toString()
                            val seasonMap = versionEpisodeMap[seasonKey]
                            hasVersionData = seasonMap?.containsKey(episodeNum) == true
                        }
                    }
                    
                    if (hasVersionData) {
                        // Episode has entries in versionEpisodeMap, proceed with click
                        onEpisodeClick(episode)
                    } else {
                        // Episode genuinely has no ID and no version data, show upcoming episode menu
                        showUpcomingEpisodeMenu(it, episode)
                        return@setOnClickListener
                    }
                } else {
                    onEpisodeClick(episode)
                }
            }
        }

        override fun getItemCount(): Int = episodes.size
    }

    data class VersionEpisode(
        val seriesId: Int,
        val episodeStreamId: Int,
        val ext: String,
        val versionName: String
    )

}
