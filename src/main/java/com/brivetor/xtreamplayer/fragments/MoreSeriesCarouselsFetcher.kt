/*
 * Loads MORE_CAROUSEL_COUNT further series sub-genres from the server for extra carousels.
 */
package com.brivetor.xtreamplayer.fragments

internal suspend fun ShowsFragment.fetchMoreSeriesCarousels() =
    fetchNextSeriesSubGenresFromServer(MORE_CAROUSEL_COUNT)
