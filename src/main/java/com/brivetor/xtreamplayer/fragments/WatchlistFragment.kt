/*
 * Shows the active profile's watchlist as a three-column grid, with a "Movies" section and a "TV
 * Shows" section, and flags series that have a stored episode newer than the last one recorded.
 * loadWatchlist reads the watchlist rows and each series' latest episode on the IO dispatcher,
 * then builds the header and content rows and submits them to WatchlistAdapter. It runs when the
 * view is created, on every resume and after each removal. The adapter's two callbacks open a
 * details screen or ask to confirm a removal, and the removal deletes the row for the profile that
 * is active at confirm time.
 */
package com.brivetor.xtreamplayer.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.adapters.WatchlistAdapter
import com.brivetor.xtreamplayer.adapters.WatchlistDisplayItem
import com.brivetor.xtreamplayer.adapters.WatchlistListItem
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream
import com.brivetor.xtreamplayer.touch.TouchMovieDetailsActivity
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import com.brivetor.xtreamplayer.utils.DeviceProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatchlistFragment : Fragment() {

    companion object {
        fun newInstance(): WatchlistFragment = WatchlistFragment()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyState: View
    private lateinit var adapter: WatchlistAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_watchlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.watchlistRecyclerView)
        emptyState = view.findViewById(R.id.emptyState)

        // Each callback casts its argument to WatchlistDisplayItem, so the adapter must pass back
        // the display item of a content row and never a header.
        adapter = WatchlistAdapter(
            { openDetails(it as WatchlistDisplayItem) },
            { confirmRemove(it as WatchlistDisplayItem) }
        )

        val layoutManager = GridLayoutManager(context, 3)
        // The 3 passed to getSpanSize must match the GridLayoutManager's span count above, or the
        // adapter's span sizes won't add up to full rows.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position, 3)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        loadWatchlist()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up watchlist or episode changes made while another screen
        // was in front; on first display this runs as well as the load in onViewCreated.
        loadWatchlist()
    }

    private fun loadWatchlist() {
        lifecycleScope.launch {
            // With no active profile the coroutine ends here, leaving whatever list or empty state
            // is already on screen.
            val profileId = ProfileRepository.getActiveProfile()?.id ?: return@launch
            val db = AppDatabase.getInstance(requireContext())

            val items = withContext(Dispatchers.IO) {
                db.watchlistDao().getAllForProfile(profileId).map { entity ->
                    if (entity.contentType == "series" && entity.seriesId != null) {
                        val latest = db.seriesEpisodeDao().getLatestEpisode(entity.seriesId)
                        val lastSeason = entity.lastKnownSeason
                        val lastEpisode = entity.lastKnownEpisode
                        // A newer episode exists when the latest stored one is past the last known season/episode
                        val hasNew = latest != null && lastSeason != null && lastEpisode != null &&
                                (latest.seasonNumber > lastSeason ||
                                        (latest.seasonNumber == lastSeason && latest.episodeNumber > lastEpisode))
                        // For example, last known S2E5 with latest S2E7 gives hasNew true and 2/7;
                        // latest S3E1 also counts; if any of the three values is null, no badge is
                        // shown.
                        WatchlistDisplayItem(
                            entity = entity,
                            hasNewEpisode = hasNew,
                            newSeasonNumber = if (hasNew) latest?.seasonNumber else null,
                            newEpisodeNumber = if (hasNew) latest?.episodeNumber else null
                        )
                    } else {
                        // Movies, and series rows without a seriesId, never get a new-episode
                        // badge.
                        WatchlistDisplayItem(entity, false, null, null)
                    }
                }
            }

            // The fragment may have been detached while the IO work ran, and the views below must
            // not be touched then.
            if (!isAdded) return@launch

            if (items.isEmpty()) {
                emptyState.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                return@launch
            }

            emptyState.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            // Rows whose contentType is neither "movie" nor "series" fall into neither section,
            // even though they counted toward the non-empty check above.
            val movies = items.filter { it.entity.contentType == "movie" }
            val series = items.filter { it.entity.contentType == "series" }

            // Movies always come before TV shows, and a header is added only when its section has
            // at least one item.
            val listItems = mutableListOf<WatchlistListItem>()
            if (movies.isNotEmpty()) {
                listItems.add(WatchlistListItem.Header("Movies"))
                movies.forEach { listItems.add(WatchlistListItem.Content(it)) }
            }
            if (series.isNotEmpty()) {
                listItems.add(WatchlistListItem.Header("TV Shows"))
                series.forEach { listItems.add(WatchlistListItem.Content(it)) }
            }
            adapter.submitList(listItems)
        }
    }

    private fun openDetails(item: WatchlistDisplayItem) {
        // This context is captured once and used after the IO lookup and by the activity launch.
        val context = context ?: return
        lifecycleScope.launch {
            if (item.entity.contentType == "movie") {
                val movie = withContext(Dispatchers.IO) {
                    // The in-memory genre sections are searched first by tmdbId, and the filtered
                    // movie table is queried only when none matches.
                    MovieRepository.getGenreSections()
                        .flatMap { it.movies }
                        .firstOrNull { it.tmdbId == item.entity.tmdbId }
                        ?: AppDatabase.getInstance(context).filteredMovieDao().getByTmdbId(item.entity.tmdbId)?.toVodStream()
                }
                if (movie != null) {
                    if (DeviceProfile.isTouchFirst(context)) {
                        TouchMovieDetailsActivity.launch(context, movie)
                    } else {
                        MovieDetailsActivity.launch(context, movie)
                    }
                } else {
                    // When the movie is found nowhere, the screen is built from the stored
                    // watchlist entity, always with the non-touch activity.
                    MovieDetailsActivity.launchFromWatchlist(context, item.entity)
                }
            } else {
                val series = withContext(Dispatchers.IO) {
                    // Same lookup order as for movies: repository genre sections, then the
                    // filtered series table.
                    SeriesRepository.getGenreSections()
                        .flatMap { it.series }
                        .firstOrNull { it.tmdbId == item.entity.tmdbId }
                        ?: AppDatabase.getInstance(context).filteredSeriesDao().getByTmdbId(item.entity.tmdbId)?.toSeriesInfo()
                }
                if (series != null) {
                    if (DeviceProfile.isTouchFirst(context)) {
                        TouchShowDetailsActivity.launch(context, series)
                    } else {
                        ShowDetailsActivity.launch(context, series)
                    }
                } else {
                    ShowDetailsActivity.launchFromWatchlist(context, item.entity)
                }
            }
        }
    }

    private fun confirmRemove(item: WatchlistDisplayItem) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle("Remove from Watchlist")
            .setMessage("Remove \"${item.entity.title}\" from your watchlist?")
            .setPositiveButton("Remove") { _, _ ->
                lifecycleScope.launch {
                    // The profile is read again when Remove is pressed, so the row is deleted for
                    // the profile active at that moment.
                    val profileId = ProfileRepository.getActiveProfile()?.id ?: return@launch
                    withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(context).watchlistDao()
                            .remove(profileId, item.entity.tmdbId, item.entity.contentType)
                    }
                    // The reload refreshes the grid or shows the empty state once the last item is
                    // gone.
                    loadWatchlist()
                    Toast.makeText(context, "Removed from watchlist", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
