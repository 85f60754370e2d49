/*
 * Passes a cached snapshot's sections to resolveCachedMovieSections and returns the resolved
 * GenreSection list.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

private suspend fun TouchMoviesFragment.cachedSectionsFor(
    cachedSnapshot: TouchMoviesFragment.MovieCarouselSnapshot
): List<GenreSection> = resolveCachedMovieSections(cachedSnapshot.sections)
