package com.brivetor.xtreamplayer.fragments

import androidx.fragment.app.Fragment
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository

class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {

    companion object {
        /**
         * Held in the companion object, so every fragment instance shares it for the life of the
         * process.
         */
        var hasAnimatedThisSession = false
    }

    /**
     * Both lists default to null, so a section may hold items, ids, or neither.
     */
    data class CachedMovieCarouselSection(
        val genre: String,
        val items: List<CachedMovieCarouselItem>? = null,
        val tmdbIds: List<Int>? = null
    )

    data class MovieCarouselSnapshot(
        val profileId: Int,
        val cachedAt: Long,
        val scoreSignature: String,
        val randomSubGenres: List<String>,
        val sections: List<CachedMovieCarouselSection>
    )
}
