package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection
import util.AppLog

/**
 * Same output as RenderRealtimeSignatureLabel; keep both in step if either changes.
 */
internal object UpdateRealtimeSignatureLabel : Function1<SeriesSection, CharSequence> {
    override fun invoke(it: SeriesSection): CharSequence = AppLog.concatCount(it.series.size, it.genre, ":")
}
