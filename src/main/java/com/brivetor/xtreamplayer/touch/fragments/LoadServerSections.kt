/*
 * Suspending extension that delegates to loadServerSeriesSections and returns its result
 * unchanged.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchShowsFragment.loadServerSections() =
    loadServerSeriesSections()
