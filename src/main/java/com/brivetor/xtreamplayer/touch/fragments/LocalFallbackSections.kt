/*
 * Returns the genre sections from MovieRepository.getGenreSections, without using any of the
 * fragment's own state.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.data.MovieRepository

private suspend fun TouchMoviesFragment.localFallbackSections(): List<GenreSection> = MovieRepository.getGenreSections()
