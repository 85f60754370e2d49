/*
 * Asks the fragment for the next MORE_CAROUSEL_COUNT sub-genres from the server.
 */
package com.brivetor.xtreamplayer.fragments

internal suspend fun fetchMoreCarousels(fragment: MoviesFragment): List<String> {
    return fragment.fetchNextMovieSubGenresFromServer(fragment.MORE_CAROUSEL_COUNT)
}
