package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.FilteredMovieEntity

/**
 * The movies last offered in the home screen's viewer area: the "watch next" row and the single
 * recommended title. Held in memory for the process.
 */
object ViewerAreaRepository {

    data class ViewerAreaData(
        val recommendMovies: List<FilteredMovieEntity> = emptyList(),
        val recommendMovie: FilteredMovieEntity? = null
    )

    @Volatile
    private var cached = ViewerAreaData()

    fun getCachedViewerAreaData(): ViewerAreaData = cached
}
