/*
 * Wraps each SeriesInfo as a series item, and can be passed wherever a function such as map's
 * argument is expected.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.PlatformContentItem
import com.brivetor.xtreamplayer.api.SeriesInfo

internal class SeriesItemMapper : (SeriesInfo) -> PlatformContentItem.SeriesItem {
    override fun invoke(it: SeriesInfo) = PlatformContentItem.SeriesItem(it)
}
