/*
 * Private suspend shortcut that delegates to loadCuratedMovieSections and returns its result.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun MoviesFragment.loadCuratedSections() = loadCuratedMovieSections()
