/*
 * Passes a cached carousel snapshot's sections to the fragment's resolver and returns its result.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun resolveCachedSections(
    fragment: MoviesFragment,
    cachedSnapshot: MoviesFragment.MovieCarouselSnapshot,
) = fragment.resolveCachedMovieSections(cachedSnapshot.sections)
