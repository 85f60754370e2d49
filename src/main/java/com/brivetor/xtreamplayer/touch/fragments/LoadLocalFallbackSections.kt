/*
 * Non-suspending extension that returns the genre sections from SeriesRepository and uses no
 * fragment state.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.data.SeriesRepository

internal fun TouchShowsFragment.loadLocalFallbackSections() =
    SeriesRepository.getGenreSections()
