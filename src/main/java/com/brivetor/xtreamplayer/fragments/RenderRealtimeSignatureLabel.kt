package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

/**
 * Label built from the genre and the series count, joined by ':'.
 */
internal object RenderRealtimeSignatureLabel : Function1<SeriesSection, CharSequence> {
    override fun invoke(it: SeriesSection): CharSequence = "${it.genre}:${it.series.size}"
}
