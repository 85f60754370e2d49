/*
 * Returns loadCuratedMovieSections' result unchanged, as GenreSection values keyed by string.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

private suspend fun TouchMoviesFragment.curatedSections(): Map<String, GenreSection> = loadCuratedMovieSections()
