package com.brivetor.xtreamplayer

import android.content.Context
import com.brivetor.xtreamplayer.data.DatabaseCacheManager
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SnapshotCache
import com.brivetor.xtreamplayer.data.eagerCacheRefresh

/** Post-first-frame work that runs due database cache maintenance without blocking the first frame. */
internal suspend fun MainContainerActivity.runPostFirstFrameCacheWork() {
    // Exceptions from the maintenance run are not caught here, so they reach the caller.
    DatabaseCacheManager.runIfDue(this)
    eagerCacheRefresh(this)
    saveCatalogueSnapshots(this)
}

/** The genre snapshots of the catalogue loaded so far, written after the first frame by both main screens. */
internal fun saveCatalogueSnapshots(context: Context) {
    MovieRepository.getGenreSections().takeIf { it.isNotEmpty() }
        ?.let { sections -> SnapshotCache.INSTANCE.saveMovies(context, sections.associate { it.genre to it.movies }) }
    SeriesRepository.getGenreSections().takeIf { it.isNotEmpty() }
        ?.let { sections -> SnapshotCache.INSTANCE.saveSeries(context, sections.associate { it.genre to it.series }) }
}
