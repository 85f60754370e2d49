/*
 * Loads movie genre sections from the server through the fragment.
 */
package com.brivetor.xtreamplayer.fragments

internal suspend fun loadServerSections(fragment: MoviesFragment): List<com.brivetor.xtreamplayer.adapters.GenreSection> {
    return fragment.loadServerMovieSections()
}
