/*
 * Suspending extension that delegates to loadCuratedSeriesSections and returns its result
 * unchanged.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchShowsFragment.loadCuratedSections() =
    loadCuratedSeriesSections()
