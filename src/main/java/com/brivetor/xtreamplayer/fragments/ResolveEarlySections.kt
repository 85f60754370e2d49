/*
 * Resolves the early snapshot's sections through the same fragment resolver method.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun resolveEarlySections(
    fragment: MoviesFragment,
    earlySnapshot: MoviesFragment.MovieCarouselSnapshot,
) = fragment.resolveCachedMovieSections(earlySnapshot.sections)
