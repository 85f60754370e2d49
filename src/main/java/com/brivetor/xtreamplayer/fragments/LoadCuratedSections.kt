/*
 * Suspends while the fragment loads its curated movie sections, returning them unchanged.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun loadCuratedSections(fragment: MoviesFragment) = fragment.loadCuratedMovieSections()
