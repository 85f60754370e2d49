package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection
import util.AppLog

/**
 * Label built from the series count and genre by AppLog.concatCount, with ':'.
 */
internal object RenderRealtimeSignatureLabel : Function1<SeriesSection, CharSequence> {
    override fun invoke(it: SeriesSection): CharSequence = AppLog.concatCount(it.series.size, it.genre, ":")
}
