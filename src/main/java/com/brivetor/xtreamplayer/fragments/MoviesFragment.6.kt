/*
 * Builds the movie screen's genre rows from MovieRepository load callbacks and keeps the
 * continue-watching row in step with WatchProgressRepository changes. Repository callbacks are
 * moved onto the UI thread before they touch the view. loadContentSequentially fills the adapter
 * only while it is empty, and each path that shows rows records the joined per-genre signature in
 * lastRealtimeSignature.
 */
package com.brivetor.xtreamplayer.fragments

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.FavoritesRepository
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgress
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import com.brivetor.xtreamplayer.utils.PosterPrewarmer
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment(),
    MovieRepository.MovieLoadListener,
    WatchProgressRepository.WatchProgressListener {

    override fun onLoadComplete(genreSections: List<GenreSection>) {
        // activity is null once the fragment is detached, so a late callback is dropped and
        // nothing is logged or rendered.
        activity?.runOnUiThread {
            Log.d("MoviesFragment", "Load complete - displaying ${genreSections.size} genres")
            // The signature is stored before loading, so content already on screen is recorded
            // even when loadContentSequentially returns early.
            updateRealtimeSignature(genreSections)
            loadContentSequentially()
        }
    }

    override fun onError(error: String) {
        activity?.runOnUiThread {
            Log.e("MoviesFragment", "Error loading movies: $error")
        }
    }

    override fun onAccentColorsExtracted(movieId: String, primary: Int, accent: Int) {
        // Update settings menu with movie's color
        (activity as? MainContainerActivity)?.updateMenuAccentColor(primary, accent)
    }

    override fun onGenreLoaded(genre: GenreSection) {
        activity?.runOnUiThread {
            renderRealtimeIfNeeded()
        }
    }

    override fun onProgressUpdate(processed: Int, total: Int) {
        activity?.runOnUiThread {
            // forceRender is true only on the last report, for example 40 of 40, and also when
            // both counts are 0.
            renderRealtimeIfNeeded(forceRender = processed == total)
        }
    }
    
    // WatchProgressListener callbacks
    
    override fun onWatchProgressChanged(progress: List<WatchProgress>) {
        // Reload continue watching row when progress changes
        if (isAdded && genreAdapter.itemCount > 0) {
            loadContinueWatching()
        }
    }
    
    override fun onContinueWatchingChanged(items: List<WatchProgress>) {
        // Update continue watching row
        if (isAdded) {
            loadContinueWatching()
        }
    }

    /**
     * Single-pass row creation to avoid redundant repository/adapter work.
     */
    private fun loadContentSequentially() {
        if (!isAdded || view == null) return
        // Once the adapter holds any item, later calls return here, so rows are built only once.
        if (genreAdapter.itemCount > 0) return

        val genres = MovieRepository.getGenreSections()
        // An empty repository result leaves the screen and the stored signature unchanged.
        if (genres.isEmpty()) return

        displayMovies(genres)
        updateRealtimeSignature(genres)
    }

    override fun onResume() {
        super.onResume()
        // Load content once the main thread is idle
        Looper.myQueue().addIdleHandler {
            if (isAdded && view != null) {
                loadContentSequentially()
            }
            // Returning false removes the idle handler after one run, so each resume loads at most
            // once this way.
            false
        }
        Handler(Looper.getMainLooper()).postDelayed({
            // Checked because the fragment may be detached during the 200 ms delay.
            if (!isAdded) return@postDelayed
            loadContinueWatching()
        }, 200)
    }

    private fun updateRealtimeSignature(list: List<GenreSection>) {
        lastRealtimeSignature = list.joinToString("|") { realtimeSignature(it) }
    }
}
