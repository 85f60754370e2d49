/*
 * Builds a label from the section's genre and series count joined by a colon, for example Drama:3.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

internal object UpdateRealtimeSignatureLabel : Function1<SeriesSection, CharSequence> {
    override fun invoke(it: SeriesSection): CharSequence = "${it.genre}:${it.series.size}"
}
