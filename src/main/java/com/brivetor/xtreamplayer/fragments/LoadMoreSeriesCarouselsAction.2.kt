/*
 * Delegates straight to the fragment to load further series carousels.
 */
package com.brivetor.xtreamplayer.fragments

internal fun loadMoreSeriesCarouselsAction(fragment: ShowsFragment) = fragment.loadMoreSeriesCarousels()
