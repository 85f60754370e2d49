/*
 * Tells the listener that the series load finished, passing an empty section list.
 */
package com.brivetor.xtreamplayer.data

internal fun notifySeriesLoadComplete(listener: SeriesRepository.SeriesLoadListener) =
    listener.onSeriesLoadComplete(
      kotlin.collections.emptyList<com.brivetor.xtreamplayer.adapters.SeriesSection>()
)
