/*
 * A function object that accepts a SeriesInfo and ignores it, returning Unit.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.SeriesInfo

internal object NoOpSeriesInfoHandler : Function1<SeriesInfo, Unit> {
    override fun invoke(info: SeriesInfo) {}
}
