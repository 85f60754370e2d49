/*
 * Returns the GenreSection list produced by loadServerMovieSections, unchanged.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

private suspend fun TouchMoviesFragment.serverSections(): List<GenreSection> = loadServerMovieSections()
