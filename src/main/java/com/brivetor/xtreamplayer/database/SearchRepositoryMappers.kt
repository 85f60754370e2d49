package com.brivetor.xtreamplayer.database

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream

/** Extension forms of SearchRepositoryKt's mappers, as the Kotlin callers import them. */
fun FilteredMovieEntity.toVodStream(): VodStream = SearchRepositoryKt.toVodStream(this)

fun FilteredSeriesEntity.toSeriesInfo(): SeriesInfo = SearchRepositoryKt.toSeriesInfo(this)
